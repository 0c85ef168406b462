/*
 * Configures kanji-yomi button questions. The content view uses its own layout with the shared
 * description id, and question cells are drawn by a KanjiYomiQuestionAdapter. Everything else
 * comes from the button builder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.ButtonQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi.KanjiYomiQuestionAdapter

class ButtonKanjiYomiQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Only the layout resource differs from the parent. The description id stays the same, so
        // shared code that looks up that id still finds it.
        return ButtonQuestionContentViewHolder(challengeActivity,
            R.layout.qk_challenge_kanji_yomi_button_question_content, R.id.qk_challenge_question_description)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // Each call creates a new adapter, and each adapter has an inflater bound to this
        // activity's context.
        val inflater = LayoutInflater.from(challengeActivity)
        return KanjiYomiQuestionAdapter(inflater)
    }
}
