/*
 * Kanji-reading challenge that reuses the shuriken presenter with a kanji-reading content layout
 * and lists its questions through KanjiYomiQuestionAdapter. The description string is the shuriken
 * one, set once at construction, and survival mode uses NORMAL_PARAM for every category.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi.KanjiYomiQuestionAdapter
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenChallengePresenter
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

class KanjiYomiQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // A new adapter is created on each call and inflates its views with the activity's
        // LayoutInflater.
        return KanjiYomiQuestionAdapter(LayoutInflater.from(challengeActivity))
    }

    override val challengeDescriptionResID: Int = R.string.qk_challenge_description_shuriken

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShurikenChallengePresenter(challengeActivity, R.layout.qk_challenge_kanji_yomi_question_content, R.id.qk_challenge_question_description)
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.NORMAL_PARAM
    }
}
