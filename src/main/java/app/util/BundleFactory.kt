package app.util

import android.os.Bundle

object BundleFactory {
    /** A bundle holding one string. */
    fun create(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }
}
