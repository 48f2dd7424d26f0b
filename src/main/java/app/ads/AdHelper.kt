/*
 * Combines an abstract web-view callback contract with a companion of helpers that callers use
 * directly. The helpers cover theme attribute lookup, index and null precondition checks whose
 * messages come from MessageFormatter, list capacity growth, log tags capped by TAG_LEN_LIMIT,
 * date-range labels, bitmap corner rounding and small ad-request helpers. Several are layered: the
 * check functions build messages through the private bad*Message functions, formatDateRange falls
 * back to formatDateSmart for one-sided ranges, and loadRoundedBitmap passes its decoded image to
 * roundCorners.
 */
package app.ads

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import view.WebViewEventListener

import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.material.datepicker.j0_2

import web.CustomTemplateAdFactory
import web.WebRequest
import web.WebViewHost

import webkit.WebMessage
import webkit.WebMessagePort
import webkit.WebRenderProcess

import scroll.ScrollCallback

import dates.DateRangeLabels

import strings.MessageFormatter

import unnamed.LogFormatter

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Subclasses must implement every abstract callback below; onStart, onStop and onMessage have
 * empty bodies here, so overriding them is optional.
 */
abstract class AdHelper : WebViewEventListener {
    abstract fun shouldHandle(rawKey: WebViewHost?, handler: Any?, keyText: Any?): Boolean
    abstract fun onRenderError(prompt: Int)
    abstract fun shouldOverride(webView: WebViewHost?, pageStarted: WebRequest?, pageFinished: WebRequest?): Boolean
    abstract fun onLoadFailed(error: String?)
    abstract fun onPageLoaded(url: String?)
    abstract fun onRequestChanged(request: WebRequest?, response: WebRequest?)
    abstract fun onScrolled(duration: Float, initialTop: Float, listener: ScrollCallback?)
    abstract fun getCacheFile(cacheFile: String?): File?
    abstract fun getLocalFile(cacheFile: String?): File?
    abstract fun onThreadStateChanged(request: WebRequest?, thread: Thread?)
    abstract fun shouldIntercept(request: WebViewHost?, response: CustomTemplateAdFactory?, baseUrl: CustomTemplateAdFactory?): Boolean
    abstract fun onFontChanged(typeface: Typeface?, theme: Boolean)
    abstract fun onRenderProcessResponsive(view: WebView?, detail: WebRenderProcess?)
    abstract fun onRenderProcessUnresponsive(view: WebView?, detail: WebRenderProcess?)
    override fun onStart() { }

    override fun onStop() = Unit

    open fun onMessage(port: WebMessagePort?, message: WebMessage?) { }

    companion object {
        /**
         * Maximum tag length that buildLogTag enforces below API 26.
         */
        const val TAG_LEN_LIMIT = 23

        const val TAG_PREFIX = "TRuntime."
        var enabled: Boolean = false

        fun hasInputType(editText: EditText): Boolean {
            return editText.inputType != InputType.TYPE_NULL
        }

        fun isRtl(view: View): Boolean {
            return view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

        /**
         * Widens an Int and passes a Long through unchanged; every other value, including null,
         * Short and numeric strings, yields null.
         */
        fun asLong(value: Any?): Long? {
            if (value is Int) {
                return value.toLong()
            }
            return if (value is Long) value else null
        }

        /**
         * Returns the mode mapped from code, or the given fallback unchanged for any unmapped
         * code. Example: 14 gives MULTIPLY whatever the fallback, while 4 with fallback SRC_IN
         * returns SRC_IN and 4 with null returns null.
         */
        fun toPorterDuffMode(code: Int, fallback: PorterDuff.Mode?): PorterDuff.Mode? {
            var fallback = fallback
            when (code) {
                3 -> fallback = PorterDuff.Mode.SRC_OVER
                5 -> fallback = PorterDuff.Mode.SRC_IN
                9 -> fallback = PorterDuff.Mode.SRC_ATOP
                14 -> fallback = PorterDuff.Mode.MULTIPLY
                15 -> fallback = PorterDuff.Mode.SCREEN
                16 -> fallback = PorterDuff.Mode.ADD
                else -> {}
            }
            return fallback
        }

        /**
         * The longest end time is startDelay plus duration, so animators (delay 100, duration 300)
         * and (delay 0, duration 250) give 400 ms. The padding animator is inserted at index 0 of
         * the caller's list, which is changed in place; a second call with the same list adds
         * another one.
         */
        fun playAnimatorsTogether(set: AnimatorSet, items: ArrayList<Animator>) {
            var overallDuration = 0L
            var i = 0
            val count = items.size
            while (i < count) {
                val animator = items.get(i)
                overallDuration = Math.max(overallDuration, animator.startDelay + animator.duration)
                i++
            }

            // Create and add the additional ValueAnimator to the set of existing animators, in order to ensure that the set runs for the
            // overall duration, even if the duration of all other animators is shorter.
            val overallDurationAnimator = ValueAnimator.ofInt(0, 0)
            overallDurationAnimator.setDuration(overallDuration)
            items.add(0, overallDurationAnimator)
            set.playTogether(items)
        }

        /**
         * Resolves attrRes in the context's theme, following references to the final value; null
         * means the theme does not define it, which getThemeBoolean and getThemeValueOrThrow treat
         * as missing.
         */
        fun resolveThemeValue(attrRes: Int, context: Context): TypedValue? {
            val out = TypedValue()
            val resolved = context.getTheme().resolveAttribute(attrRes, out, true)
            return if (resolved) out else null
        }

        /**
         * Falls back to defaultValue when the attribute is missing or not a boolean; any nonzero
         * data counts as true.
         */
        fun getThemeBoolean(context: Context, attrRes: Int, defaultValue: Boolean): Boolean {
            val typedValue = resolveThemeValue(attrRes, context)
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) typedValue.data != 0 else defaultValue
        }

        /**
         * Gets the theme attribute value or throws an IllegalArgumentException if it is not found.
         *
         * @throws IllegalArgumentException if the theme attribute is not found
         */
        fun getThemeValueOrThrow(
            context: Context, attrRes: Int, errorMessageComponent: String?): TypedValue {
            val value = resolveThemeValue(attrRes, context)
            require(value != null) {
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    errorMessageComponent, context.getResources().getResourceName(attrRes))
            }
            return value
        }

        /**
         * Copies dataset ID, URL and access key into private shared preferences, keyed by each
         * CloudBridgeKey's rawValue. Nothing is written unless all three are present, so a partial
         * map leaves earlier saved values untouched; values are stored via toString and apply
         * commits them asynchronously.
         */
        fun saveCloudBridgeCredentials(cloudBridgeCredentials: HashMap<String, Any>) {
            val context: Context = FacebookSdk.getApplicationContext()
            val sharedPrefs = context.getSharedPreferences(
                "com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE)
            if (sharedPrefs == null) {
                return
            }

            val datasetKey: CloudBridgeKey = CloudBridgeKey.DATASETID
            val datasetId = cloudBridgeCredentials.get(datasetKey.rawValue)
            val urlKey: CloudBridgeKey = CloudBridgeKey.URL
            val url = cloudBridgeCredentials.get(urlKey.rawValue)
            val key: CloudBridgeKey = CloudBridgeKey.ACCESSKEY
            val accessKey = cloudBridgeCredentials.get(key.rawValue)

            if (datasetId == null || url == null || accessKey == null) {
                return
            }
            val prefEditor = sharedPrefs.edit()

            prefEditor.putString(datasetKey.rawValue, datasetId.toString())
            prefEditor.putString(urlKey.rawValue, url.toString())
            prefEditor.putString(key.rawValue, accessKey.toString())
            prefEditor.apply()
            // The access key itself is never written to the log.
            Logger.log(
                LoggingBehavior.APP_EVENTS, "k6" + ".f",
                " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                datasetId, url, "***")
        }

        /**
         * Only when both bookId and the configuration's watermark are non-empty is the watermark
         * added; bookId is checked but never stored.
         */
        fun addWatermarkExtra(
            pAdRequest: PAGRequest,
            bookId: String?,
            mediationAdConfiguration: MediationAdConfiguration
        ) {
            if (TextUtils.isEmpty(bookId)) {
                return
            }

            val watermark: String? = mediationAdConfiguration.getWatermark()
            if (TextUtils.isEmpty(watermark)) {
                return
            }

            // An existing extra-info map is reused so its other entries survive; a new map is made
            // only when the request has none.
            var extraInfo = pAdRequest.getExtraInfo()
            if (extraInfo == null) {
                extraInfo = HashMap<String, Any>()
            }
            extraInfo["admob_watermark"] = watermark
            pAdRequest.setExtraInfo(extraInfo)
        }

        /**
         * Null means the request may proceed. The Activity check runs first, so a non-Activity
         * context with an empty instance ID reports code 102, not 101.
         */
        fun validateIronSourceRequest(context: Context, instanceId: String?): AdError? {
            if (context !is Activity) {
                return createAdError(
                    102, "IronSource requires an Activity context to load ads.")
            }

            if (TextUtils.isEmpty(instanceId)) {
                return createAdError(101, "Missing or invalid instance ID.")
            }

            return null
        }

        /**
         * Expects a position already known to be out of range: a negative position is reported
         * first, a negative size throws instead of returning, and anything else is taken as
         * exceeding size, e.g. position 7, size 5 gives "index (7) must not be greater than size
         * (5)".
         */
        fun badPositionMessage(position: Int, size: Int, desc: String): String {
            if (position < 0) {
                return MessageFormatter.format("%s (%s) must not be negative", desc, position)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: " + size)
            } else { // index > size
                return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, position, size)
            }
        }

        fun createAdError(code: Int, message: String): AdError {
            return AdError(code, message, "com.google.ads.mediation.ironsource")
        }

        /**
         * Valid element indexes run from 0 to size - 1, so for size 3 index 3 fails here though
         * checkPositionIndex accepts it; size 0 rejects every index.
         */
        @Throws(IndexOutOfBoundsException::class)
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(badElementIndexMessage(index, size))
            }
        }

        /**
         * Reached only for an invalid index, so the last branch means index >= size; a negative
         * size with a non-negative index throws IllegalArgumentException instead of yielding a
         * message.
         */
        private fun badElementIndexMessage(index: Int, size: Int): String? {
            if (index < 0) {
                return MessageFormatter.format("%s (%s) must not be negative", "index", index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: " + size)
            } else { // index >= size
                return MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
            }
        }

        /**
         * The key is checked first, so an entry with both null reports the null key.
         */
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        /**
         * Grows by half plus one; if still below minCapacity, takes the smallest power of two not
         * below it. Example: old 10, min 12 gives 10 + 5 + 1 = 16; old 10, min 40 gives 16, too
         * small, so highestOneBit(39) = 32 shifted to 64. A negative minCapacity means the
         * requested size already overflowed Int.
         */
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
            }
            // An overflowed capacity is clamped to Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }

        fun checkNonNegative(value: Int, name: String) {
            require(value >= 0) { "$name cannot be negative but was: $value" }
        }

        /**
         * A position may equal size, the slot after the last element, so for size 3 the range is 0
         * to 3.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(
                    badPositionMessage(index, size, "index"))
            }
        }

        /**
         * Accepts 0 <= start <= end <= size, so an empty range such as start = end = size passes.
         */
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(badPositionIndexesMessage(start, end, size))
            }
        }

        /**
         * Reports the first failing check in the order start, end, ordering. Example: start 2, end
         * 1, size 5 passes both bounds and yields "end index (1) must not be less than start index
         * (2)".
         */
        private fun badPositionIndexesMessage(start: Int, end: Int, size: Int): String {
            if (start < 0 || start > size) {
                return badPositionMessage(start, size, "start index")
            } else if (end < 0 || end > size) {
                return badPositionMessage(end, size, "end index")
            } else { // end < start
                return MessageFormatter.format(
                    "end index (%s) must not be less than start index (%s)", end, start)
            }
        }

        /**
         * TAG_PREFIX is 9 characters, so below API 26 any component over 14 characters is cut:
         * "AdLoaderComponent" makes a 26-character tag truncated to 23.
         */
        fun buildLogTag(component: String): String {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val tag = TAG_PREFIX + component
                if (tag.length > TAG_LEN_LIMIT) tag.substring(0, TAG_LEN_LIMIT) else tag
            } else {
                TAG_PREFIX + component
            }
        }

        /**
         * Formatting with the single arg happens only when debug logging is enabled for the tag,
         * so its cost is skipped otherwise.
         */
        fun logDebug(component: String, message: String, arg: Any?) {
            val tag = buildLogTag(component)
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, String.format(message, arg))
            }
        }

        fun logError(component: String, message: String, tr: Exception) {
            val tag = buildLogTag(component)
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, message, tr)
            }
        }

        /**
         * Passes the "yMMMd" pattern string and locale to j0_2.b and formats millis with the
         * result; formatMonthDay does the same with "MMMd".
         */
        fun formatFullDate(millis: Long, locale: Locale): String {
            return j0_2.b("yMMMd", locale)
                .format(Date(millis))
        }

        /**
         * A null bound gives a null label on that side, and a one-sided range uses
         * formatDateSmart. Both bounds in the today Calendar's year drop the year from both
         * labels; both in another shared year put it only on the end label; differing years put it
         * on both.
         */
        fun formatDateRange(start: Long?, end: Long?): DateRangeLabels {
            if (start == null && end == null) {
                return DateRangeLabels(null, null)
            }
            if (start == null) {
                return DateRangeLabels(null, formatDateSmart(checkNotNull(end)))
            }
            if (end == null) {
                return DateRangeLabels(formatDateSmart(start), null)
            }

            val today: Calendar = j0_2.f()
            val startCal: Calendar = j0_2.g(null)
            startCal.setTimeInMillis(start)
            val endCal: Calendar = j0_2.g(null)
            endCal.setTimeInMillis(end)

            val startLabel: String
            val endLabel: String?
            if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
                if (startCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                    startLabel = formatMonthDay(start, Locale.getDefault())
                    endLabel = formatMonthDay(end, Locale.getDefault())
                } else {
                    startLabel = formatMonthDay(start, Locale.getDefault())
                    endLabel = formatFullDate(end, Locale.getDefault())
                }
            } else {
                startLabel = formatFullDate(start, Locale.getDefault())
                endLabel = formatFullDate(end, Locale.getDefault())
            }
            return DateRangeLabels(startLabel, endLabel)
        }

        /**
         * Drops the year when dateMillis falls in the today Calendar's year, otherwise includes it
         * through formatFullDate.
         */
        fun formatDateSmart(dateMillis: Long): String {
            val today: Calendar = j0_2.f()
            val dateToFormat: Calendar = j0_2.g(null)
            dateToFormat.setTimeInMillis(dateMillis)

            if (today.get(Calendar.YEAR) == dateToFormat.get(Calendar.YEAR)) {
                return formatMonthDay(dateMillis, Locale.getDefault())
            }

            return formatFullDate(dateMillis, Locale.getDefault())
        }

        fun formatMonthDay(millis: Long, locale: Locale): String {
            return j0_2.b("MMMd", locale)
                .format(Date(millis))
        }

        /**
         * The result is a new ARGB_8888 bitmap of the same size; pixels outside the rounded
         * rectangle stay fully transparent because SRC_IN keeps the source only where the mask was
         * drawn. The input bitmap is only read.
         */
        fun roundCorners(image: Bitmap, radius: Float): Bitmap {
            val output = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val paint = Paint()
            paint.setAntiAlias(true)
            paint.setColor(Color.BLACK) // 使用黑色是为了掩膜效果

            val rect = Rect(0, 0, image.getWidth(), image.getHeight())
            val rectF = RectF(rect)

            canvas.drawRoundRect(rectF, radius, radius, paint)

            // 使用 SRC_IN 模式：只保留原图在圆角区域内的部分
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(image, rect, rect, paint)

            return output
        }

        /**
         * The resource icon is decoded first and replaced only when cloudCoverUri decodes to a
         * non-null bitmap, so a bad path falls back to the icon. If neither source yields a
         * bitmap, checkNotNull throws IllegalStateException before rounding.
         */
        fun loadRoundedBitmap(
            context: Context,
            cloudCoverUri: String,
            gameIconRes: Int,
            radius: Float
        ): Bitmap {
            var bitmap: Bitmap? = null

            // 尝试从资源加载
            bitmap = BitmapFactory.decodeResource(context.getResources(), gameIconRes)

            // 然后尝试从本地路径覆盖
            if (cloudCoverUri.length > 0) {
                try {
                    val file = BitmapFactory.decodeFile(cloudCoverUri)
                    if (file != null) {
                        bitmap = file
                    }
                } catch (e: Exception) {
                    LogFormatter.log("加载本地图片失败: ", e.message, "ImageUtil")
                }
            }

            checkNotNull(bitmap)
            return roundCorners(bitmap!!, radius)
        }
    }
}
