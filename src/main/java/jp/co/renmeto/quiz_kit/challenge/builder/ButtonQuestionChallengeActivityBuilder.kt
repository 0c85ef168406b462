/*
 * Base builder for answer-by-button challenges, layered on DefaultChallengeActivityBuilder. It
 * fixes the content layout, the description string and the survival settings that the button
 * subclasses in this package inherit.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.ButtonQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class ButtonQuestionChallengeActivityBuilder: DefaultChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Subclasses such as the kanji-yomi builder keep the description id but replace this
        // layout.
        return ButtonQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_button_question_content, R.id.qk_challenge_question_description)
    }

    /**
     * String resource shown as the challenge description in button mode.
     */
    override val challengeDescriptionResID: Int
        get() = R.string.qk_challenge_description_button

    /**
     * The category is ignored: every category gets the same NORMAL_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory) : SurvivalChallengeParam
            = SurvivalChallengeParam.NORMAL_PARAM
}
