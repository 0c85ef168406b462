/*
 * Maps a position among a set of menu entries onto one of ten graded level styles, each a colour
 * plus button and cell backgrounds. For 4, 5 or 6 sets it spreads the positions across the range,
 * so the first takes level 0 and the last takes level 9. Any other count cycles through the levels
 * in order. The object holds no state besides the array, which is built once.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.R
import kotlin.jvm.JvmStatic

object CircleColorStyles {
    /**
     * Entries run from level 0 to level 9, so the array index equals the level number, and the
     * hard-coded indices in styleFor rely on that order.
     */
    private val levelStyles = arrayOf(
            QKStyle(R.color.qk_circle_colors_level0, R.drawable.qk_circle_colors_level0_button_background, R.drawable.qk_circle_colors_level0_cell_background),
            QKStyle(R.color.qk_circle_colors_level1, R.drawable.qk_circle_colors_level1_button_background, R.drawable.qk_circle_colors_level1_cell_background),
            QKStyle(R.color.qk_circle_colors_level2, R.drawable.qk_circle_colors_level2_button_background, R.drawable.qk_circle_colors_level2_cell_background),
            QKStyle(R.color.qk_circle_colors_level3, R.drawable.qk_circle_colors_level3_button_background, R.drawable.qk_circle_colors_level3_cell_background),
            QKStyle(R.color.qk_circle_colors_level4, R.drawable.qk_circle_colors_level4_button_background, R.drawable.qk_circle_colors_level4_cell_background),
            QKStyle(R.color.qk_circle_colors_level5, R.drawable.qk_circle_colors_level5_button_background, R.drawable.qk_circle_colors_level5_cell_background),
            QKStyle(R.color.qk_circle_colors_level6, R.drawable.qk_circle_colors_level6_button_background, R.drawable.qk_circle_colors_level6_cell_background),
            QKStyle(R.color.qk_circle_colors_level7, R.drawable.qk_circle_colors_level7_button_background, R.drawable.qk_circle_colors_level7_cell_background),
            QKStyle(R.color.qk_circle_colors_level8, R.drawable.qk_circle_colors_level8_button_background, R.drawable.qk_circle_colors_level8_cell_background),
            QKStyle(R.color.qk_circle_colors_level9, R.drawable.qk_circle_colors_level9_button_background, R.drawable.qk_circle_colors_level9_cell_background)
    )

    @JvmStatic
    fun styleFor(index: Int, numberOfSets: Int): QKStyle {
        // For example, numberOfSets 4 with index 2 gives levelStyles[6]; any index past the last
        // position, or a negative one, falls through to level 9.
        if (numberOfSets == 4) {
            return when (index) {
                0 -> levelStyles[0]
                1 -> levelStyles[3]
                2 -> levelStyles[6]
                3 -> levelStyles[9]
                else -> levelStyles[9]
            }
        }
        if (numberOfSets == 5) {
            // For 5
            return when (index) {
                0 -> levelStyles[0]
                1 -> levelStyles[2]
                2 -> levelStyles[6]
                3 -> levelStyles[8]
                4 -> levelStyles[9]
                else -> levelStyles[9]
            }
        }
        if (numberOfSets == 6) {
            // For 6
            return when (index) {
                0 -> levelStyles[0]
                1 -> levelStyles[2]
                2 -> levelStyles[4]
                3 -> levelStyles[6]
                4 -> levelStyles[8]
                5 -> levelStyles[9]
                else -> levelStyles[9]
            }
        }
        // For example, index 12 with numberOfSets 3 gives 12 % 10 = 2, which is level 2; index
        // must be non-negative here because Kotlin's % keeps the sign of the dividend.
        return levelStyles[index % levelStyles.size]
    }
}
