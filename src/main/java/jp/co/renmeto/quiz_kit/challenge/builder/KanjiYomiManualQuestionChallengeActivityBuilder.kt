/*
 * Wires a kanji-reading challenge with its own content holder, cell renderer, result renderer,
 * result effect holder and answer result view holder. The result renderer is built for each
 * activity from its challenge and bookmark setting. Both result holders read it back through
 * questionResultContentGenerator, so they depend on it being set first.
 * isQuestionEffectViewShowOnlyMaru is fixed at false and feeds both the sound player and the
 * effect holder. The description text reuses the shuriken string, and survival mode uses
 * NORMAL_PARAM whatever the category.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.KanjiYomiManualCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.KanjiYomiManualQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.KanjiYomiManualResultContentGenerator
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.KanjiYomiManualResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

class KanjiYomiManualQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * The second flag mirrors isQuestionEffectViewShowOnlyMaru, so it is false here. The also
     * block calls setUseLastQuestionSound(true) on the new player and returns that same player.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ChallengeSoundPlayer(
            true, isQuestionEffectViewShowOnlyMaru
        ).also {
            it.setUseLastQuestionSound(true)
        }
    }

    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return KanjiYomiManualQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_kanji_yomi_manual_question_content, R.id.qk_challenge_question_description)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        // The renderer depends on this activity's challenge and its bookmark setting, so it
        // cannot be shared across activities.
        return KanjiYomiManualResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // hasAnswerExplanation is read from the renderer held in the builder's
        // questionResultContentGenerator property.
        return KanjiYomiManualResultEffectViewHolder(challengeActivity, isQuestionEffectViewShowOnlyMaru, questionResultContentGenerator.hasAnswerExplanation, true)
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return KanjiYomiManualAnswerResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
    }

    override val challengeDescriptionResID: Int
        get() = R.string.qk_challenge_description_shuriken

    /**
     * quizCategory is ignored, so every category gets NORMAL_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.NORMAL_PARAM
    }

    /**
     * The return type is narrowed to KanjiYomiManualCellViewRenderer. The value of the let block
     * is returned, which is a new renderer on the activity's LayoutInflater built on each call.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): KanjiYomiManualCellViewRenderer {
        return KanjiYomiManualCellViewRenderer
            .Companion.let {
                KanjiYomiManualCellViewRenderer(LayoutInflater.from(challengeActivity))
            }
    }
}
