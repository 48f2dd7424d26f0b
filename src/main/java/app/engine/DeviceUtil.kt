/*
 * Looks up drawable IDs by name and reads carrier operator codes from TelephonyManager. Each
 * lookup returns 0 or an empty string when it fails instead of throwing, and each operator lookup
 * logs its result.
 */
package app.engine

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log

object DeviceUtil {
    fun getDrawableResourceId(context: Context, resourceName: String): Int {
        val packageName = context.packageName
        return try {
            // getIdentifier returns 0 when no drawable has that name, so 0 means "not found"
            // whether or not an exception occurred.
            context.resources.getIdentifier(resourceName, "drawable", packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun fetchNetworkOperator(context: Context): String {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // a missing SIM operator leaves the result empty
            checkNotNull(tm.simOperator)
            // The SIM check only decides whether a result is returned; the value returned is the
            // network operator, not the SIM operator.
            tm.networkOperator
        } catch (e: Exception) {
            ""
        }.also { Log.i("Util", "fetchNetworkOperator: $it") }!!
    }

    fun fetchSimOperator(context: Context): String {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null SIM operator throws here and is caught, so the method returns an empty string
            // and logs it.
            checkNotNull(tm.simOperator)
            tm.simOperator
        } catch (e: Exception) {
            ""
        }.also { Log.i("Util", "fetchSimOperator: $it") }!!
    }
}
