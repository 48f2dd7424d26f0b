package androidx.core.graphics.drawable

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

/**
 * Stand-in for androidx.core's DrawableCompat (androidx.core is an AAR, not served as a jar): tints
 * a drawable.
 */
object DrawableCompat {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) = drawable.setTint(color)

    @JvmStatic
    fun setTintList(drawable: Drawable, colorStateList: ColorStateList?) = drawable.setTintList(colorStateList)

    @JvmStatic
    fun setTintMode(drawable: Drawable, mode: PorterDuff.Mode?) = drawable.setTintMode(mode)
}
