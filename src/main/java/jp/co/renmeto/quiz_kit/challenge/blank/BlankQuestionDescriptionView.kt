package jp.co.renmeto.quiz_kit.challenge.blank

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.challenge.TextImageQuestionDescriptionView
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class BlankQuestionDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextImageQuestionDescriptionView( context, attrs, defStyleAttr) {


    /**
     * 回答表示のオンオフが切り替わった時に呼ばれる。
     * 問題文の穴の部分に正解をハイライト表示する。
     * @param showAnswer 回答表示のオンオフ
     */

    override fun onShowAnswerChanged(showAnswer: Boolean) {
        super.onShowAnswerChanged(showAnswer)
        // The text is replaced with the filled-in blank only while showAnswer is on. It does nothing
        // while no question is set.
        if (!showAnswer) return
        question?.let { question->
            ScreenHelper
                .setHtmlText(textView, HighlightedBlankChoice.describeBlank(question))
        }
    }

}
