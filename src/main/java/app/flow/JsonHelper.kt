/*
 * Turns any value into JSON through one lazily created JsonUtil, which asJson also uses.
 */
package app.flow

/** The SDK's shared JsonUtil. */
object JsonHelper {
    val jsonUtil = lazy(JsonUtilFactory)

    fun toJson(any: Any?): String? = jsonUtil.value.toJson(any)
}

fun Any.asJson(): String? = JsonHelper.toJson(this)
