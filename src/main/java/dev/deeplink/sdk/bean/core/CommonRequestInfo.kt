/*
 * Builds the shared body of a request. The caller supplies the identifiers, the request extension,
 * the event time and the reportAgain flag. Device details and the user agent default to values
 * read from the Android system through AttrConfig.context. These defaults are evaluated per
 * construction, so each new instance re-queries telephony, storage, display and time zone. Most
 * queries fall back to placeholder values instead of throwing.
 */
package dev.deeplink.sdk.bean.core

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.WebSettings
import dev.deeplink.sdk.bean.DeviceInfo
import dev.deeplink.sdk.config.AttrConfig
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

data class CommonRequestInfo(
    val appOpenType: String,
    val installSerialNum: String,
    val accessUserId: String,
    val deviceInfo: DeviceInfo = DeviceInfo().apply {
        val context = AttrConfig.context
        carrier = try {
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null or empty operator name gives "NoCarrier", the same value used when the
            // telephony lookup throws.
            if (tm.networkOperatorName.isNullOrEmpty()) "NoCarrier"
            else tm.networkOperatorName
        } catch (e: Exception) {
            "NoCarrier"
        }
        cpuCores = try {
            // coerceAtLeast(1) keeps the reported core count at least 1.
            Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
        } catch (e: Exception) {
            1
        }.toString()
        externalStorageSize = try {
            // Total bytes are divided by 1024^3 and rounded to whole GiB but kept as a Double. For
            // example, 64,000,000,000 bytes is about 59.6 and becomes "60.0".
            val externalSize: Double =
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    val sf = StatFs(Environment.getExternalStorageDirectory().path)
                    (sf.blockCountLong * sf.blockSizeLong).toDouble()
                } else {
                    // Unmounted external storage reports 0.0 rather than failing.
                    0.0
                }
            (externalSize / (1024.0 * 1024.0 * 1024.0)).roundToInt().toDouble()
        } catch (e: Exception) {
            0.0
        }.toString()
        freeSpaceInExternalStorageSize = try {
            val freeSize: Double
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val sf = StatFs(Environment.getExternalStorageDirectory().path)
                // Available blocks count only space usable by apps, which excludes the file
                // system's reserved blocks.
                freeSize = (sf.availableBlocksLong * sf.blockSizeLong).toDouble()
            } else {
                freeSize = 0.0
            }
            (freeSize / (1024.0 * 1024.0 * 1024.0)).roundToInt().toDouble()
        } catch (e: Exception) {
            0.0
        }.toString()
        deviceModelName = Build.MODEL
        /**
         * Width, height and density each fetch display metrics separately without a try, so a
         * failure here propagates out of the constructor.
         */
        screenWidth = DisplayMetrics().run {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                this
            )
            widthPixels.toString()
        }
        screenHeight = DisplayMetrics().run {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                this
            )
            heightPixels.toString()
        }
        screenDensity = DisplayMetrics().run {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                this
            )
            // Locale.ENGLISH forces a dot separator, so a density of 2.625 becomes "2.63".
            String.format(Locale.ENGLISH, "%.2f", density.toDouble())
        }
        timezoneAbbreviation = try {
            val tz = TimeZone.getDefault()
            // The short name follows whether daylight time is in effect at construction.
            tz.getDisplayName(tz.inDaylightTime(Date()), TimeZone.SHORT)
        } catch (e: Exception) {
            ""
        }
        mcc = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
        } catch (e: Exception) {
            ""
        }.let {
            // A missing operator code or a failed lookup is sent as "0".
            if (it.isNullOrEmpty()) "0" else it
        }
    },
    val reqExt: RequestExt,
    val userAgent: String = try {
        // If the lookup fails, the user agent stays empty.
        WebSettings.getDefaultUserAgent(AttrConfig.context)
    } catch (e: Exception) {
        ""
    },
    val cai: String,
    val eventTime: Long,
    val accessParam: String = "",
    val reportAgain: Boolean
)
