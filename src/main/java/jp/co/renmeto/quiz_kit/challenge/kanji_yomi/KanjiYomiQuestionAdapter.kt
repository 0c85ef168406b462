/*
 * Supplies the row layout, holder and binding for a result-list row that shows a kanji-reading
 * question. attachHolder stores the row's description view in the holder, and bindHolder later
 * hands that view the answered question with the reading turned on. If attachHolder has not stored
 * a view, bindHolder's safe calls make it do nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViews
import jp.co.renmeto.quiz_kit.challenge.ResultQuestionCellRenderer
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiQuestion
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class KanjiYomiQuestionAdapter(layoutInflater: LayoutInflater) : ResultQuestionCellRenderer(layoutInflater) {

    private val layoutId = R.layout.qk_kanji_yomi_question_row

    override val cellLayoutId: Int
        get() = layoutId

    override fun createHolder(): ChallengeResultViews {
        return KanjiYomiQuestionViewHolder()
    }

    override fun attachHolder(view: ViewGroup, holder: ChallengeResultViews) {
        (holder as KanjiYomiQuestionViewHolder).descriptionView =
            view.findViewById<KanjiYomiQuestionDescriptionView>(R.id.qk_question_cell_description)
    }

    override fun bindHolder(activity: Activity,
                            challengeService: ChallengeService,
                            questionResultContentGenerator: ResultRenderer,
                            userChoice: UserChoice,
                            holder: ChallengeResultViews) {

        // A null question leaves the holder untouched, so the row keeps whatever it showed before.
        val question = userChoice.question as KanjiYomiQuestion?
        if (question != null) {
            (holder as KanjiYomiQuestionViewHolder).descriptionView?.question = question
            // Setting isShowAnswer to true makes drawContent choose the two-line layout, with the
            // reading in kana above the red target word.
            holder.descriptionView?.isShowAnswer = true
        }
    }
}
