/*
 * Draws one input key of the manual reading challenge. Construction sets the used-button
 * background and the input text colour once. Each draw adds the title over the base drawing only
 * while the status is USED and the title is not blank.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.BaseInputButtonView
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus

/**
 * 手入力読みの入力ボタン. 押されて解答枠に入っている間は文字を出さない.
 */
class KanjiYomiManualInputButtonView(context: Context, attrs: AttributeSet?) : BaseInputButtonView(context, attrs) {
    init {
        setBackgroundResource(R.drawable.qk_challenge_user_io_button_used)
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_question_input_button_textColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any other status, or a blank or whitespace-only title, stops after the base drawing, so
        // the key shows no text.
        if (status != QuestionButtonStatus.USED || buttonTitle.isBlank()) {
            return
        }
        drawTitle(canvas)
    }
}
