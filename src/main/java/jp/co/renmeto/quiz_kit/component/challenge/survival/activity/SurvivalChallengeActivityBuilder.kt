/*
 * Decorates another ChallengeActivityBuilderInterface for survival mode. Some hooks forward to the
 * wrapped builder, and some wrap its output, such as the music player and the result effect view.
 * The rest return fixed survival settings: no bookmarks, no banner, a pause button, a time-over
 * menu item and its own question timer. Activity lifecycle and permission callbacks do nothing,
 * while beforeBuild and afterBuild still reach the wrapped builder.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.PauseBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.listener.DefaultChallengeListener
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.challenge.survival.result.ChallengeResultScreen
import jp.co.renmeto.quiz_kit.model.QuizCategory

class SurvivalChallengeActivityBuilder(private val builder: ChallengeActivityBuilderInterface) :
    ChallengeActivityBuilderInterface {

    override val challengeHelpImageResID: Int
        get() = 0

    override val needsPendingQuestion: Boolean
        get() = true

    /**
     * Lifecycle callbacks are not forwarded, so any lifecycle work the wrapped builder does is
     * skipped in survival mode.
     */
    override fun activityOnCreate(activity: Activity) {
    }

    override fun activityOnDestroy(activity: Activity) {
    }

    override fun activityOnResume(activity: Activity) {
    }

    override fun activityOnPause(activity: Activity) {
    }

    fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return false
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // The final BGM is used when the category's subject is the model's last subject (with a
        // study subject group), or otherwise when the category is its subject's last category.
        var bgmResID = R.raw.qk_survival_challenge_bgm
        val challenge = challengeActivity.challenge
        val app = QuizKit
        if (app.model.hasStudySubjectGroup) {
            if (challenge.quizCategory.subject === app.model.subjects.get(app.model.subjects.size - 1)) {
                bgmResID = R.raw.qk_survival_challenge_final_bgm
            }
        } else {
            if (challenge.quizCategory === challenge.quizCategory.subject.lastQuizCategory) {
                bgmResID = R.raw.qk_survival_challenge_final_bgm
            }
        }

        // The wrapped builder must return a player; !! throws NullPointerException if it returns
        // null.
        return SurvivalMusicPlayer(
            builder.buildChallengeMusicPlayer(challengeActivity)!!,
            bgmResID
        )
    }

    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>
    ): QuestionTimerInterface? {
        // Replaces the wrapped builder's timer instead of delegating to it.
        return QuestionTimer(20, delegates, 100)
    }

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter? {
        return builder.buildChallengeResultPromoter(challengeActivity)
    }

    override val challengeDescriptionResID: Int
        get() = 0

    /**
     * The combo effect holder wraps the wrapped builder's effect holder rather than replacing it.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return ComboEffectViewHolder(
            challengeActivity,
            builder.buildQuestionResultEffectViewHolder(challengeActivity)
        )
    }

    /**
     * Uses the shared default listener instead of the wrapped builder's presenter.
     */
    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeListener {
        return DefaultChallengeListener.INSTANCE
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    /**
     * Survival shows a pause button in place of the left question bar item.
     */
    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem? {
        return PauseBarButtonItem()
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate {
        return TimeoverMenuDelegate()
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer? {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder? {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    override fun hasBanner(): Boolean {
        return false
    }

    /**
     * The renderer comes from the wrapped builder through buildQuestionCellViewRenderer and must
     * be non-null for !!.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultBuilder? {
        return QuizKit.app.appType.buildChallengeResultViewHolder(
            challengeActivity,
            buildQuestionCellViewRenderer(challengeActivity)!!
        )
    }

    override fun canAnswerToMaru(): Boolean {
        return false
    }

    override val questionResultContentGenerator: ResultRenderer
        get() = builder.questionResultContentGenerator

    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false

    override val isDaimon: Boolean
        get() = builder.isDaimon

    /**
     * Survival parameters come entirely from the wrapped builder.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return builder.survivalChallengeParam(quizCategory)
    }

    /**
     * Permission results are dropped and not forwarded.
     */
    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>?,
        grantResults: IntArray?
    ) {
    }

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent) {
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Question results use the survival ChallengeResultScreen around the given effect holder,
        // not a view holder from the wrapped builder.
        return ChallengeResultScreen(challengeActivity, questionResultEffectViewHolder)
    }
}
