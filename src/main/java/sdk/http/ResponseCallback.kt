package sdk.http

/** The answer of a signed request: the method's result JSON, or why it failed. */
interface ResponseCallback {
    fun onSuccess(result: String)
    fun onFailed(errorMsg: String?)
}
