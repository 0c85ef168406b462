/*
 * Draws one answer slot of the manual reading challenge. Construction sets the unused-button
 * background and the output text colour. Each draw adds the title after the base drawing whenever
 * the title has non-blank text; no status is checked.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.BaseOutputButtonView

/**
 * 手入力読みの解答枠. 入った入力ボタンの文字を表示する.
 */
class KanjiYomiManualOutputButtonView(context: Context, attrs: AttributeSet?) : BaseOutputButtonView(context, attrs) {
    init {
        setBackgroundResource(R.drawable.qk_challenge_user_io_button_unused)
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_question_output_button_textColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A blank or whitespace-only title leaves only the base drawing.
        if (buttonTitle.isBlank()) {
            return
        }
        drawTitle(canvas)
    }
}
