/*
 * Hands the error's message, which may be null, to an optional handler.
 */
package app.flow

class ErrorMessageHandler(
    variant: Int,
    private val error: Throwable,
    private val handler: ((String?) -> Unit)?
) {
    suspend fun invokeSuspend() {
        handler?.invoke(error.message)
    }

}
