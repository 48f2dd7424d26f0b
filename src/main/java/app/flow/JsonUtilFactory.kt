/*
 * Returns a new JsonUtil instance each time it is invoked, as a factory.
 */
package app.flow

import dev.deeplink.json.JsonUtil

object JsonUtilFactory : () -> JsonUtil {
    override fun invoke() = JsonUtil()
}
