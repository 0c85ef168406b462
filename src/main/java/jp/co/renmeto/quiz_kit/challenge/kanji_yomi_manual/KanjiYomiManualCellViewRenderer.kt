/*
 * Builds each result row for manual-reading questions from a word-question row layout, with a
 * holder that keeps the row's description and answer views.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViews
import jp.co.renmeto.quiz_kit.challenge.ResultQuestionCellRenderer
import jp.co.renmeto.quiz_kit.challenge.mc.QuestionCellHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * 手入力読みの結果一覧のセル. 問題文の読む語の後ろに読みを添え, 答えを並べる.
 */
class KanjiYomiManualCellViewRenderer(layoutInflater: LayoutInflater) : ResultQuestionCellRenderer(layoutInflater) {
    companion object {}

    override val cellLayoutId: Int
        get() = R.layout.qk_default_word_question_row

    override fun createHolder(): ChallengeResultViews {
        return QuestionCellHolder()
    }

    override fun attachHolder(view: ViewGroup, holder: ChallengeResultViews) {
        // The cast assumes the holder came from createHolder.
        val cellHolder = holder as QuestionCellHolder
        // Either view may be missing from the layout, and bindHolder then skips it.
        cellHolder.descriptionView = view.findViewById(R.id.qk_question_cell_description)
        cellHolder.answerView = view.findViewById(R.id.qk_question_cell_answer)
    }

    override fun bindHolder(
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: ResultRenderer,
        userChoice: UserChoice,
        holder: ChallengeResultViews
    ) {
        val question = userChoice.question
        val cellHolder = holder as QuestionCellHolder
        // 例: 「東京に行く」で読む語「東京」, 読み「とうきょう」なら「東京（とうきょう）に行く」.
        val description = if (question.description2.isBlank()) question.description
            else question.description.replaceFirst(question.description2, question.description2 + "（" + question.answer + "）")
        // The original description is used when description2 is blank or does not occur in it.
        // Otherwise only its first literal match carries the reading, because Kotlin's String
        // replaceFirst does not use a regex. Both texts are rendered as HTML.
        cellHolder.descriptionView?.let { ScreenHelper.setHtmlText(it, description) }
        cellHolder.answerView?.let { ScreenHelper.setHtmlText(it, question.answer) }
    }
}
