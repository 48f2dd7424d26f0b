package s0

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Shader

/**
 * A colour read from a resource: a shader, a colour state list or a plain colour int.
 */
class ComplexColor(val shader: Shader?, val colorStateList: ColorStateList?, val color: Int) {
    companion object {
        /**
         * Reads the colour state list resource [id] with [theme].
         */
        @JvmStatic
        fun inflate(resources: Resources, id: Int, theme: Resources.Theme?): ComplexColor {
            val colorStateList = resources.getColorStateList(id, theme)
            return ComplexColor(null, colorStateList, colorStateList.defaultColor)
        }
    }
}
