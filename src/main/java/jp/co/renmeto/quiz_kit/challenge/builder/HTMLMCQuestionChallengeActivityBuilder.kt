/*
 * Configures a challenge screen for HTML multiple-choice questions by overriding the default
 * builder's factory methods. The content holder, the result effect holder and the answer view all
 * receive isDescriptionViewRenderQuestionIndex, so overriding that one flag changes all three
 * together. The effect holder and the result view holder read questionResultContentGenerator, so
 * they need the renderer from buildQuestionResultContentGenerator to be set on the builder before
 * they are built. The result view holder then places its answer view inside the effect holder's
 * container.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.widget.RelativeLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcAnswerContentGenerator
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class HTMLMCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * Open so that a subclass can turn on description rendering of the question index in the
     * content, effect and answer views together; it is false by default.
     */
    open val isDescriptionViewRenderQuestionIndex: Boolean = false

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HTMLMCQuestionContentViewHolder.createLinearUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity,
            isDescriptionViewRenderQuestionIndex
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return HtmlMcAnswerContentGenerator()
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return HtmlMcResultViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_icon_question_result_effect,
            isQuestionEffectViewShowOnlyMaru,
            questionResultContentGenerator.hasAnswerExplanation,
            questionResultContentGenerator.isUserInputShown,
            isDescriptionViewRenderQuestionIndex
        )
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {

        // The cast throws ClassCastException unless the effect holder's container is a
        // RelativeLayout. The answer view is positioned in it with RelativeLayout rules that place
        // it below and above sibling view ids.
        val container:RelativeLayout = questionResultEffectViewHolder.container as RelativeLayout
        return HTMLMCQuestionResultViewHolder(
            challengeActivity,
            this, container,
            questionResultEffectViewHolder,
            questionResultContentGenerator
        )
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // Description-type categories get MC_DESCRIPTION_PARAM, and every other question type gets
        // MC_WORD_PARAM.
        return if (quizCategory.questionType.isDescription) {
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM
        } else SurvivalChallengeParam.MC_WORD_PARAM
    }

    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false
}
