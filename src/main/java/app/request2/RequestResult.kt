package app.request2

import org.json.JSONObject

/**
 * data and message are both nullable, whatever success is.
 */
data class RequestResult(
    val success: Boolean,   // 是否成功
    val data: JSONObject?,
    val message: String?,
    val code: String = "",  // the server's code, "" without an answer
)
