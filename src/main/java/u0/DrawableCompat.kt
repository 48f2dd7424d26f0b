package u0

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

/**
 * Tints a drawable.
 */
object DrawableCompat {
    @JvmStatic
    fun g(drawable: Drawable, color: Int) = drawable.setTint(color)

    @JvmStatic
    fun h(drawable: Drawable, colorStateList: ColorStateList?) = drawable.setTintList(colorStateList)

    @JvmStatic
    fun i(drawable: Drawable, mode: PorterDuff.Mode?) = drawable.setTintMode(mode)
}
