package app.network

import android.os.Handler
import android.os.Looper

/** Runs setup work on the main thread, which lifecycle observers and receivers are added on. */
object Initializer {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
