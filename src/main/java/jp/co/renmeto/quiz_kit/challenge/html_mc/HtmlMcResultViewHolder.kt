/*
 * Result-screen holder for HTML multiple-choice questions that adds an optional question-index
 * label, a top-right sound button and disabled animation to the shared icon result behaviour. The
 * layout may lack the index label, so every use of it is null-guarded.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

class HtmlMcResultViewHolder(
    challengeActivity: ChallengeActivity,
    layoutResId: Int, showMarkOnly: Boolean,
    hasNextButton: Boolean,
    hideTaskEnabled: Boolean,
    collapseIndex: Boolean
) :
    IconQuestionResultEffectViewHolder(
        challengeActivity,
        layoutResId,
        showMarkOnly,
        hasNextButton,
        hideTaskEnabled
    ) {
    private val questionIndexView: TextView? =
        view.findViewById(R.id.qk_challenge_question_index)

    init {
        // Height 0 hides the label while keeping it in the layout, and bindQuestion still fills in
        // its text.
        if (questionIndexView != null && collapseIndex) {
            // collapse the view
            val layoutParams = questionIndexView.layoutParams
            layoutParams.height = 0
            questionIndexView.layoutParams = layoutParams
        }

        animationEnabled = false // disable animation
    }

    override fun bindQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        super.bindQuestion(challengeActivity, challenge, question)
        val indexView = questionIndexView ?: return
        val context = indexView.context ?: return
        indexView.text =
            QuizKit.app.appType.getChallengeQuestionIndexString(
                context,
                challenge
            )
    }

    override fun createPlaySoundButton(): PlaySoundImageButton {
        // Each call attaches a button to this holder's root view; its RelativeLayout params place
        // it top-right only when that root is a RelativeLayout.
        return HtmlMcHelper.createPlaySoundButton(view.context).also { view.addView(it) }
    }
}
