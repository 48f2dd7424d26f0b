/*
 * Hands the stored value to the callback, if one was given.
 */
package app.flow

class ValueCallback(private val value: Int, private val callback: ((Int) -> Unit)?) {
    suspend fun invokeSuspend() {
        callback?.invoke(value)
    }

}
