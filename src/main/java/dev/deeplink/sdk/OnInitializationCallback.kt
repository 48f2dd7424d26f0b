package dev.deeplink.sdk

/** code 0: set up; 100: empty accountId; 101: empty devToken. */
interface OnInitializationCallback {
    fun onCompleted(code: Int)
}
