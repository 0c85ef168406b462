/*
 * Fills the question index text when a challenge loads. The app type supplies the base index
 * string. If the current question has a hint or an extra description, both are added under that
 * string as one small grey line, rendered as HTML. Otherwise the plain index string is shown.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.button.ButtonQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcHelper
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * 手裏剣チャレンジの問題表示.
 */
class ShurikenChallengePresenter(
    /** Acitivityホルダー. */
    challengeActivity: ChallengeActivity, layoutId: Int, resultLayoutId: Int
) : ButtonQuestionContentViewHolder(challengeActivity, layoutId, resultLayoutId),
    ChallengeCallback {

    override fun onChallengeLoaded(challenge: Challenge) {
        // 問題インデックス部分にテキストを設定する.
        val appType = QuizKit.app.appType
        val context = contentView.context
        val indexString = appType.getChallengeQuestionIndexString(context, challenge)
        val question = challenge.currentQuestion
        // isBlank treats whitespace-only descriptions as absent. The small line appears when
        // either one has visible text.
        if (!question.hintDescription.isBlank() || !question.extraDescription.isBlank()) {
            // The two descriptions are joined with no separator. They pass through HTML parsing,
            // so any markup they contain is rendered rather than shown as text.
            questionIndexTextView().text = HtmlMcHelper.fromHtml(
                java.lang.String.format(
                    "%s<br /><small><font color=#6d6d6d>%s%s</font></small>",
                    indexString, question.hintDescription, question.extraDescription
                )
            )
        } else {
            // The plain string is used without HTML parsing.
            questionIndexTextView().text = indexString
        }
    }
}
