/*
 * Renders one result cell for a question. createHolder gives a QuestionCellHolder. attachHolder
 * fills it with the description, answer and sound-button views of the inflated layoutId.
 * bindHolder writes the question's HTML description, answer and sound path into them.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViews
import jp.co.renmeto.quiz_kit.challenge.ResultQuestionCellRenderer
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class QuestionCellFactory(
    layoutInflater: LayoutInflater,
    private val layoutId: Int
) : ResultQuestionCellRenderer(layoutInflater) {
    /**
     * Supplies the constructor's layout resource to the base renderer.
     */
    override val cellLayoutId: Int
        get() = this.layoutId

    override fun createHolder(): ChallengeResultViews {
        return QuestionCellHolder()
    }

    override fun attachHolder(view: ViewGroup, holder: ChallengeResultViews) {
        // Throws unless the holder came from createHolder.
        val mcHolder = holder as QuestionCellHolder

        mcHolder.descriptionView = view.findViewById(R.id.qk_question_cell_description)
        mcHolder.answerView = view.findViewById(R.id.qk_question_cell_answer)

        val quizKit = QuizKit
        // Without an app typeface, the layout's own fonts stay.
        if (quizKit.app.challengeTextTypeFace != null) {
            mcHolder.descriptionView?.typeface = quizKit.app.challengeTextTypeFace
            mcHolder.answerView?.typeface = quizKit.app.challengeTextTypeFace
        }

        mcHolder.soundButton = view.findViewById(R.id.qk_question_cell_play_sound)
    }

    override fun bindHolder(
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: ResultRenderer,
        userChoice: UserChoice,
        holder: ChallengeResultViews
    ) {
        val question = userChoice.question
        val mcHolder = holder as QuestionCellHolder
        // Views missing from the layout are null here and are skipped.
        mcHolder.descriptionView?.let {
            ScreenHelper.setHtmlText(it, question.description)
        }
        mcHolder.answerView?.let {
            ScreenHelper.setHtmlText(it, question.answer)
        }
        // Hands the question's sound path to the button, and is skipped when the layout has no
        // sound button.
        mcHolder.soundButton?.soundPath = question.soundPath
    }
}
