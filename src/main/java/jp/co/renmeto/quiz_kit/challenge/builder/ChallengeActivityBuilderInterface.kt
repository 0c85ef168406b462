/*
 * Defines the contract a ChallengeActivity uses to get each piece of a challenge screen. It has
 * factory methods that take the activity (content holder, cell renderer, timer, sound player, menu
 * items, result holders, promoter), plus flags and resource ids that tune behaviour. It extends
 * QuizActivityCallbacks, so implementations also receive those callbacks. Several factories have
 * nullable return types, so callers must cope with a builder that gives no cell renderer, sound
 * player, timer, content holder, left menu item, result builder or promoter.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.activity.QuizActivityCallbacks
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

interface ChallengeActivityBuilderInterface : QuizActivityCallbacks {
    fun hasBanner(): Boolean
    /**
     * beforeBuild and afterBuild take the same activity as the factories, which gives
     * implementations a place to set up or finish around them.
     */
    fun beforeBuild(challengeActivity: ChallengeActivity)
    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer?
    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeListener
    fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer?
    fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder
    /**
     * Takes the list of timer delegates. The return type is nullable.
     */
    fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface?
    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder?
    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate
    fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem?
    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultBuilder?
    fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter?
    fun afterBuild(challengeActivity: ChallengeActivity)
    /**
     * This is a property, while builders in this package override
     * buildQuestionResultContentGenerator(activity). Result view holders such as
     * DrillQuestionResultViewHolder are passed this property.
     */
    val questionResultContentGenerator: ResultRenderer
    fun canAnswerToMaru(): Boolean
    /**
     * The Chukaiwa builder reads this directly when creating its sound player. The button-flexible
     * and card-drill builders set it to false.
     */
    val isQuestionEffectViewShowOnlyMaru: Boolean
    /**
     * Takes the activity, so the answer may vary per activity. The card-drill and Chukaiwa
     * renderers receive this value, and the Daimon builder returns false.
     */
    fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean
    val challengeDescriptionResID: Int
    val challengeHelpImageResID: Int
    /**
     * Picks survival-mode parameters per category. The button builder returns one fixed value for
     * every category.
     */
    fun survivalChallengeParam(quizCategory: QuizCategory) : SurvivalChallengeParam
    val needsPendingQuestion: Boolean
    /**
     * The Daimon HTML builder sets this to true.
     */
    val isDaimon: Boolean
}
