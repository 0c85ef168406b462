/*
 * Decorates another ChallengeActivityBuilderInterface for arcade mode. Many members forward to the
 * wrapped builder. The music player and the question result holder take what the wrapped builder
 * produces and wrap it in arcade types. The listener, result view holder, left bar button and
 * timer are arcade replacements. Bookmarks and banners are off, both resource IDs are 0, and the
 * lifecycle, new-intent and permission hooks are empty. Passing a builder through this class
 * therefore keeps the wrapped builder's build steps and drops its activity callbacks.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.NullQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.PauseBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonHandler
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.listener.DefaultChallengeListener
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * The wrapped builder is a mutable internal property, so code in the same module can swap the
 * builder that calls are forwarded to.
 */
class ArcadeChallengeActivityBuilder(internal var builder: ChallengeActivityBuilderInterface) : ChallengeActivityBuilderInterface {
    override val needsPendingQuestion: Boolean
        get() = builder.needsPendingQuestion

    /**
     * These lifecycle hooks do nothing, and none of them are forwarded to the wrapped builder.
     */
    override fun activityOnCreate(activity: Activity) {}
    override fun activityOnDestroy(activity: Activity) {}
    override fun activityOnResume(activity: Activity) {}
    override val questionResultContentGenerator: ResultRenderer
        get() = builder.questionResultContentGenerator

    /**
     * Uses the shared default listener instead of asking the wrapped builder, so the wrapped
     * builder's instruction presenter is not used.
     */
    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeListener {
        return DefaultChallengeListener.INSTANCE
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // The `!!` throws NullPointerException if the wrapped builder returns no player. Otherwise
        // its player handles per-question sounds inside the arcade player.
        return ArcadeChallengeMusicPlayer(builder.buildChallengeMusicPlayer(challengeActivity)!!)
    }

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter?
    {
       return builder.buildChallengeResultPromoter(challengeActivity)
    }

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultBuilder {
        // Replaces the wrapped builder's result view with the arcade stage-clear text.
        return ArcadeChallengeResultViewHolder(challengeActivity)
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem {
        return PauseBarButtonItem()
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate {
        // The choice follows the forwarded result renderer. With answer explanations it returns
        // TimeoverMenuDelegate, and without them AnswerButtonHandler.
        if (questionResultContentGenerator.hasAnswerExplanation) {
            return TimeoverMenuDelegate()
        }
        return AnswerButtonHandler()
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer? {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    /**
     * Both the description and help image IDs are 0 here rather than real resources.
     */
    override val challengeDescriptionResID: Int
        get() = 0
    override val challengeHelpImageResID: Int
        get() = 0

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder? {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return builder.buildQuestionResultEffectViewHolder(challengeActivity)
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The wrapped builder first builds its result holder with the same effect holder, and then
        // ArcadeQuestionResultHolder wraps it.
        return ArcadeQuestionResultHolder(challengeActivity, builder.buildQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder))
    }

    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
        // The delegates passed in are not used, and the same NullQuestionTimer instance is
        // returned on every call.
        return NullQuestionTimer.instance
    }

    override fun canAnswerToMaru(): Boolean {
        return builder.canAnswerToMaru()
    }

    override fun hasBanner(): Boolean {
        return false
    }

    override val isDaimon: Boolean
        get() = builder.isDaimon

    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = builder.isQuestionEffectViewShowOnlyMaru

    /**
     * Both build hooks are forwarded, so the wrapped builder's setup still runs around the build.
     */
    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    /**
     * Permission results are ignored and are not forwarded to the wrapped builder.
     */
    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>?,
        grantResults: IntArray?
    ) {
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return builder.survivalChallengeParam(quizCategory)
    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent) {}
    override fun activityOnPause(activity: Activity) {}

    /**
     * This is not part of the interface and returns true unconditionally.
     */
    fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return true
    }
}
