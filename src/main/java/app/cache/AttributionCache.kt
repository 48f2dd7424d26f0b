/*
 * Declares the contract for one cache layer. Each layer has a name and an init against a Context
 * that returns a Boolean. It stores the event list and the install time, and has typed put and get
 * calls keyed by string, where each get also takes a default argument.
 */
package app.cache

import android.content.Context
import dev.deeplink.sdk.bean.core.EventParams

/** One layer of the SDK's key-value cache. */
interface AttributionCache {
    fun getName(): String
    fun init(context: Context): Boolean
    fun putEventList(list: List<EventParams>?)
    fun getEventList(): List<EventParams>?
    fun putBoolean(key: String, boolean: Boolean?)
    fun getBoolean(key: String, default: Boolean?): Boolean?
    fun putObject(key: String, any: Any?)
    /**
     * The result is untyped Any?, so the caller has to cast it to the class it passed in.
     */
    fun getObject(key: String, clazz: Class<*>): Any?
    fun putInt(key: String, int: Int)
    fun getInt(key: String, default: Int): Int
    fun putString(key: String, string: String?)
    fun getString(key: String, default: String?): String?
    fun setInstallTime(install: Long)
    fun getInstallTime(): Long
}
