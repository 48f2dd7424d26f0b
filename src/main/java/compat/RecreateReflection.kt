package compat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Framework members that recreate an activity below API 28 (by reflection). A member that this
 * platform lacks is null, or throws when read, and the caller then falls back to recreate().
 */
object RecreateReflection {
    val mainHandler = Handler(Looper.getMainLooper())
    val activityThreadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (e: Throwable) {
        null
    }
    val tokenField: Field by lazy { Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true } }
    val mainThreadField: Field by lazy { Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true } }
    val stopActivityMethod: Method? = find("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)
    val stopActivityMethodLegacy: Method? = find("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!)
    val relaunchActivityMethod: Method? = activityThreadClass?.declaredMethods?.firstOrNull {
        it.name == "requestRelaunchActivity"
    }?.apply { isAccessible = true }

    private fun find(name: String, vararg types: Class<*>): Method? = try {
        activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }
}
