package view

/** Start and stop callbacks of a web view's listener. */
interface WebViewEventListener {
    fun onStart()
    fun onStop()
}
