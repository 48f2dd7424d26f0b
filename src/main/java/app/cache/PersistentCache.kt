/*
 * Persists attribution values on the device through either MMKV or SharedPreferences, with each
 * method branching on mode. init must run first: until it sets prefs, writes are dropped and reads
 * give defaults or null. Lists and objects are stored as JSON strings through JsonHelper and
 * parsed back with jsonUtil, while primitives use typed puts and gets. In the SharedPreferences
 * branch, putValue and getValue choose the typed call from the runtime type of the value or
 * default.
 */
package app.cache

import android.content.Context
import android.content.SharedPreferences
import app.filelog.LogHelper
import app.flow.JsonHelper
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import dev.deeplink.sdk.bean.core.EventParams

// mode 0 stores values in MMKV, any other mode in SharedPreferences
class PersistentCache(private val mode: Int) : AttributionCache {
    /**
     * Holds either the MMKV instance or the SharedPreferences file; MMKV implements
     * SharedPreferences, so mode 0 casts back to MMKV to call its direct put methods without an
     * editor.
     */
    private var prefs: SharedPreferences? = null
    override fun putEventList(list: List<EventParams>?) {
        when (mode) {
            0 -> {
                // The whole list is saved as one JSON string under "event_list".
                val json = JsonHelper.toJson(list)
                (prefs as MMKV?)?.putString("event_list", json)
            }
            else -> {
                val json = JsonHelper.toJson(list)
                putValue(json, "event_list")
            }

        }
    }

    override fun getEventList(): List<EventParams>? {
        return when (mode) {
            0 -> {
                val string = getString("event_list", null)
                // A missing or empty string yields null rather than being parsed.
                if (string.isNullOrEmpty()) {
                    null
                } else {
                    JsonHelper.jsonUtil.value.listFromJson(string, EventParams::class.java)
                }
            }
            else -> {
                // The "" default makes getValue return a String, so the non-null cast holds; a
                // non-string stored here hits getValue's catch and comes back as "".
                val jsonString = getValue("", "event_list") as String
                if (jsonString.isNotEmpty()) {
                    JsonHelper.jsonUtil.value.listFromJson(jsonString, EventParams::class.java)
                } else {
                    null
                }
            }
        }
    }

    override fun putBoolean(key: String, boolean: Boolean?) {
        when (mode) {
            0 -> {
                (prefs as MMKV?)?.putBoolean(key, boolean!!)
            }
            else -> {
                putValue(boolean!!, key)
            }
        }
    }

    override fun getBoolean(key: String, default: Boolean?): Boolean? {
        return when (mode) {
            0 -> {
                (prefs as MMKV?)?.getBoolean(key,default!!) ?: default
            }
            else -> {
                // A null default matches no branch in getValue and returns null without reading
                // storage.
                getValue(default, key) as Boolean?
            }
        }
    }

    override fun getName(): String {
        return when (mode) {
            0 -> {
                "MMKVCache"
            }
            else -> {
                "SPCache"
            }
        }
    }

    /**
     * Repeated calls leave an existing prefs in place and return true; a throw during setup
     * returns false, which sends KVCache on to the next cache.
     */
    override fun init(context: Context): Boolean {
        return try {
            when(mode){
                0 ->{
                    if (prefs == null) {
                        // Failures loading MMKV's native library surface as UnsatisfiedLinkError,
                        // an Error rather than an Exception, which is why it has its own catch.
                        MMKV.initialize(context)
                        MMKV.setLogLevel(MMKVLogLevel.LevelNone)
                        val mmkv = MMKV.defaultMMKV()
                        prefs = mmkv
                        LogHelper.log(getName(), "mmapID -> ${mmkv.mmapID()}")
                    }
                }
                else -> {
                    if (prefs == null) {
                        // A private file named "SPCache" holds every key in this mode.
                        prefs = context.getSharedPreferences("SPCache", Context.MODE_PRIVATE)
                    }
                }
            }
            true
        }catch (ignore : UnsatisfiedLinkError){
            false
        }catch (ignore : Exception){
            false
        }
    }

    override fun putInt(key: String, int: Int) {
        when (mode) {
            0 -> {
                (prefs as MMKV?)?.putInt(key, int)
            }
            else -> {
                putValue(int, key)
            }
        }
    }

    /**
     * The SharedPreferences branch reads through getValue with an Int default and converts the
     * Number it gets back.
     */
    override fun getInt(key: String, default: Int): Int {
        return when (mode) {
            0 -> {
                (prefs as MMKV?)?.getInt(key,default)?:default
            }
            else ->{
                (getValue(default,key)as Number).toInt()
            }
        }
    }


    override fun putString(key: String, string: String?) {
        when (mode) {
            0 -> {
                (prefs as MMKV?)?.putString(key, string)
            }
            else -> {
                putValue(string,key)
            }
        }
    }

    override fun getString(key: String, default: String?): String? {
        return when (mode) {
            0 -> {
                (prefs as MMKV?)?.getString(key,default)?:null
            }
            else -> {
                // A null default reads like "", since getValue needs a typed default.
                getValue(default ?: "",key)as String?
            }
        }

    }

    override fun putObject(key: String, any: Any?) {
        when (mode) {
            0 -> {
                val json = JsonHelper.toJson(any)
                (prefs as MMKV?)?.putString(key, json)
            }
            else -> {
                val json = JsonHelper.toJson(any)
                putValue(json, key)
            }
        }
    }

    override fun getObject(key: String, clazz: Class<*>): Any? {
        return when (mode) {
            0 -> {
                // Reads through getString with a null default, so a missing key gives null instead
                // of parsing.
                val string = getString(key, null)
                if (string.isNullOrEmpty()) {
                    null
                } else {
                    // The caller's clazz picks the type the JSON is parsed into.
                    JsonHelper.jsonUtil.value.fromJson(string, clazz)
                }
            }
            else -> {
                val jsonString = getValue("",key)as String
                if (jsonString.isNotEmpty()){
                    JsonHelper.jsonUtil.value.fromJson(jsonString, clazz)
                }else{
                    null
                }
            }
        }
    }

    override fun setInstallTime(install: Long) {
        when (mode) {
            0 -> {
                (prefs as MMKV?)?.putLong("install_time", install)
            }
            else -> {
                putValue(install,"install_time")
            }
        }
    }

    /**
     * A missing install time reads as 0 in both modes.
     */
    override fun getInstallTime(): Long {
        return when (mode) {
            0 -> {
                (prefs as MMKV?)?.getLong("install_time", 0L)?:0L
            }
            else -> {
                (getValue(0L,"install_time")as Number).toLong()
            }
        }
    }

    /**
     * The apply here is Kotlin's scope function, not Editor.apply(); the change is saved by the
     * synchronous commit() that follows. A value of any other type, including null, writes
     * nothing, though commit still runs.
     */
    fun putValue(value: Any?, key: String ) {
        prefs?.edit()?.apply {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
            }
        }?.commit()
    }

    /**
     * The runtime type of default picks the typed getter: getValue(0L, "install_time") calls
     * getLong. A default of another type, or null, is returned without reading.
     */
    fun getValue(default: Any?, key: String): Any? {
        return try {
            when (default) {
                is String -> prefs?.getString(key, default)?:default
                is Int -> prefs?.getInt(key, default)?:default
                is Boolean -> prefs?.getBoolean(key, default)?:default
                is Float -> prefs?.getFloat(key, default)?:default
                is Long -> prefs?.getLong(key, default)?:default
                else -> default
            }
        } catch (ignore: Exception) {
            // A typed getter that throws, such as on a key stored under a different type, yields
            // the default.
            default
        }
    }
}
