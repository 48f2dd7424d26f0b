/*
 * Declares an abstract byte sink and a companion of static helpers for parcels, argument checks,
 * drawable tinting and reading colour attributes. Nullable parcelables and bundles are written
 * behind an int marker, 1 when present and 0 when null, which readNullableParcelable reads back
 * before the payload. Complex colours come from a TypedArray only after the XML parser shows the
 * android attribute is set, with a zero colour as fallback. AppLog availability is probed under a
 * class-level lock and cached in appLogClass.
 */
package app.resource

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue

import com.bytedance.applog.AppLog
import com.bytedance.applog.IAppLogInstance

import java.io.IOException

import org.xmlpull.v1.XmlPullParser

import androidx.core.content.res.ComplexColorCompat

import androidx.core.graphics.drawable.DrawableCompat

abstract class ResourceCompatBase {

    constructor()

    constructor(id: String, type: String, candidateQueryData: Bundle)

    @Throws(IOException::class)
    abstract fun writeBytes(bytes: ByteArray, offset: Int, length: Int)

    companion object {
        // Shared by all callers: it stays null until isAppLogAvailable first gets through loading
        // AppLog, then holds its class so later probes skip the load.
        @JvmField
        var appLogClass: Class<*>? = null

        @JvmStatic
        fun <T> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // Any nonzero marker counts as present, and the marker must be read first so the
            // creator starts at the payload.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun writeBundle(parcel: Parcel, bundle: Bundle?) {
            if (bundle != null) {
                parcel.writeInt(1)
                bundle.writeToParcel(parcel, 1)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // Appends count question marks joined by commas, e.g. 3 gives ?,?,? while 0 or a
            // negative count appends nothing.
            for (index in 0 until count) {
                builder.append("?")
                if (index < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkContainsKey(bundle: Bundle, key: String) {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Bundle must contain ".plus(key))
            }
        }

        @JvmStatic
        fun loadComplexColor(
            typedArray: TypedArray,
            parser: XmlPullParser,
            theme: Resources.Theme?,
            attrName: String,
            index: Int,
        ): ComplexColorCompat {
            // A missing android attribute returns the empty result with colour 0 without reading
            // the TypedArray.
            if (!hasAndroidAttribute(parser, attrName)) {
                return ComplexColorCompat(null, null, 0)
            }
            val typedValue = TypedValue()
            typedArray.getValue(index, typedValue)
            // Types 28..31 are the plain color int value types
            if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColorCompat(null, null, typedValue.data)
            }
            val resources = typedArray.resources
            // Values that are not colour ints are treated as a colour resource reference, and 0 is
            // used when the entry holds no resource id.
            val resourceId = typedArray.getResourceId(index, 0)
            // Any exception during inflation is logged and becomes the same empty zero-colour
            // result as a missing attribute.
            val inflated = try {
                ComplexColorCompat.inflate(resources, resourceId, theme)
            } catch (e: Exception) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                null
            }
            return inflated ?: ComplexColorCompat(null, null, 0)
        }

        @JvmStatic
        fun hasAndroidAttribute(parser: XmlPullParser, attrName: String): Boolean {
            // Only presence in the android namespace counts; the attribute's value is never
            // examined.
            return parser.getAttributeValue(
                "http://schemas.android.com/apk/res/android",
                attrName,
            ) != null
        }

        @JvmStatic
        fun isAppLogAvailable(): Boolean {
            return try {
                // Locking on the class object means only one thread at a time runs the first probe
                // and assigns appLogClass.
                synchronized(ResourceCompatBase::class.java) {
                    if (appLogClass == null) {
                        // Reading the static instance makes sure AppLog is loaded
                        @Suppress("UNUSED_VARIABLE")
                        val appLogInstance: IAppLogInstance? = AppLog.a
                        appLogClass = AppLog::class.java
                    }
                    // After the if block this is true, so the method returns false only when
                    // touching AppLog throws an Exception.
                    appLogClass != null
                }
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun obtainAttributes(
            resources: Resources,
            theme: Resources.Theme?,
            set: AttributeSet,
            attrs: IntArray,
        ): TypedArray {
            // Without a theme, theme attributes in the set are not resolved; with one,
            // defStyleAttr and defStyleRes are both 0, so no default style applies. The caller
            // must recycle the returned TypedArray.
            return if (theme == null) {
                resources.obtainAttributes(set, attrs)
            } else {
                theme.obtainStyledAttributes(set, attrs, 0, 0)
            }
        }

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            DrawableCompat.setTint(drawable, color)
        }

        @JvmStatic
        fun setDrawableTintList(drawable: Drawable, colorStateList: ColorStateList?) {
            DrawableCompat.setTintList(drawable, colorStateList)
        }

        @JvmStatic
        fun setDrawableTintMode(drawable: Drawable, mode: PorterDuff.Mode?) {
            DrawableCompat.setTintMode(drawable, mode)
        }

        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            // Uses the same 1/0 presence marker as writeBundle, so readNullableParcelable with the
            // matching creator reads it back; flags are forwarded unchanged.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
    }
}
