/*
 * Holds three resource IDs for a menu's colour, button background and cell background, plus a
 * fixed white text colour. It is Serializable, so it can be passed wherever serialized objects are
 * accepted. Instances come either from the table in CircleColorStyles or from
 * createFromQuizCategory, which looks resources up by name.
 */
package jp.co.renmeto.quiz_kit.style

import android.content.Context
import android.graphics.Color
import java.io.Serializable
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

// Settings for Primary Colors of each menu
// Foreground color is white always
class QKStyle(@JvmField val primaryColorResID: Int, val buttonBackgroundResID: Int, @JvmField val cellBackgroundResID: Int) : Serializable {

    /**
     * Opaque white, matching the note that the foreground is always white.
     */
    @JvmField
    val textColor: Int = Color.WHITE

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Builds resource names from the category id, so id "math" resolves "math_color",
         * "math_button_background" and "math_cell_background" through ScreenHelper.
         */
        @JvmStatic
        fun createFromQuizCategory(context: Context, quizCategory: QuizCategory): QKStyle {
            val id = quizCategory.id
            val primaryColorResID = ScreenHelper.getColorResId(context, "%s_color".format(id))
            val buttonBackgroundResID = ScreenHelper.getDrawableResId(context, "%s_button_background".format(id))
            val cellBackgroundResID = ScreenHelper.getDrawableResId(context, "%s_cell_background".format(id))
            return QKStyle(primaryColorResID, buttonBackgroundResID, cellBackgroundResID)
        }
    }
}
