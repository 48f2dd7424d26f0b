package androidx.core.content.res

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Shader

/**
 * Stand-in for androidx.core's ComplexColorCompat (androidx.core is an AAR, not served as a jar):
 * a colour read from a resource, a shader, a colour state list or a plain colour int.
 */
class ComplexColorCompat(val shader: Shader?, val colorStateList: ColorStateList?, val color: Int) {
    companion object {
        /**
         * Reads the colour state list resource [id] with [theme].
         */
        @JvmStatic
        fun inflate(resources: Resources, id: Int, theme: Resources.Theme?): ComplexColorCompat {
            val colorStateList = resources.getColorStateList(id, theme)
            return ComplexColorCompat(null, colorStateList, colorStateList.defaultColor)
        }
    }
}
