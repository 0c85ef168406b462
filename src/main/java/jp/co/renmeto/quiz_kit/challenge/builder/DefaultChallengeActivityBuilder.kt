/*
 * Supplies the default set of parts a ChallengeActivity is assembled from: sound player, result
 * promoter, question cells, result views, timer, menu item and plain flag values, with the
 * lifecycle hooks left empty. beforeBuild stores the renderer from
 * buildQuestionResultContentGenerator. The menu item, effect view holder and result view holder
 * all read that stored renderer, so beforeBuild has to run before them or they see
 * DefaultChallengeResult.INSTANCE. challengeTime decides both the timer and the menu item.
 * Subclasses change behaviour by overriding single factories, and a concrete subclass must supply
 * buildQuestionContentViewHolder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.NullQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimeLabel
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.listener.DefaultChallengeListener
import jp.co.renmeto.quiz_kit.challenge.mc.QuestionCellFactory
import jp.co.renmeto.quiz_kit.challenge.result.AwardCertificatePromoter
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.CompositePromoter
import jp.co.renmeto.quiz_kit.challenge.result.InterstitialPromoter
import jp.co.renmeto.quiz_kit.challenge.result.ResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResult2
import jp.co.renmeto.quiz_kit.challenge.result2.DefaultChallengeResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory

abstract class DefaultChallengeActivityBuilder : ChallengeActivityBuilderInterface {

    /**
     * Open flag that returns true unless a subclass overrides it.
     */
    open fun tegakiRecogonitionResultViewEnabled() = true

    /**
     * Backing store for questionResultContentGenerator; it starts as
     * DefaultChallengeResult.INSTANCE and is replaced in beforeBuild. It is a public var, so code
     * outside the builder can also swap the renderer.
     */
    var varQuestionResultContentGenerator: ResultRenderer = DefaultChallengeResult.INSTANCE
    override val questionResultContentGenerator: ResultRenderer
        get() = varQuestionResultContentGenerator

    /**
     * Runs the overridable buildQuestionResultContentGenerator once and caches the result, so a
     * subclass that overrides only that factory changes what every reader of
     * questionResultContentGenerator sees.
     */
    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        varQuestionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity)
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity) = BookmarkFeature.isEnabled(challengeActivity)

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeListener {
        return DefaultChallengeListener.INSTANCE
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem? {
        return null
    }

    /**
     * The first argument is fixed at true and the second follows isQuestionEffectViewShowOnlyMaru,
     * so a subclass that overrides that property changes the player too.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ChallengeSoundPlayer(true, isQuestionEffectViewShowOnlyMaru)
    }

    /**
     * Wraps the certificate promoter and the interstitial promoter in one CompositePromoter, in
     * that list order.
     */
    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter {
        return CompositePromoter(listOf(AwardCertificatePromoter(), InterstitialPromoter()))
    }

    /**
     * Delegates to the app type and builds a new cell renderer on each call through
     * buildQuestionCellViewRenderer, so an override of that factory also reaches the result
     * screen.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultBuilder? {
        return QuizKit.app.appType.buildChallengeResultViewHolder(challengeActivity, buildQuestionCellViewRenderer(challengeActivity))
    }

    /**
     * Any challengeTime above zero shows ChallengeTimeLabel, the same threshold buildQuestionTimer
     * uses. With 0, the app type picks the item from the cached renderer's hasAnswerExplanation,
     * which is why beforeBuild must have run first.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate {
        return if (challengeActivity.challenge.challengeTime > 0) {
            ChallengeTimeLabel()
        } else QuizKit.app.appType
                .buildQuestionBarButtonItem(questionResultContentGenerator.hasAnswerExplanation)
    }

    /**
     * Description-type questions get the description row layout and every other question type gets
     * the word row layout. Either layout goes to a QuestionCellFactory with an inflater taken from
     * the activity.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        val layoutId: Int
        if (challengeActivity.challenge.quizCategory.questionType.isDescription) {
            layoutId = R.layout.qk_default_description_question_row
        } else {
            layoutId = R.layout.qk_default_word_question_row
        }

        val layoutInflater = LayoutInflater.from(challengeActivity)
        return QuestionCellFactory(layoutInflater, layoutId)
    }

    /**
     * Default renderer that beforeBuild caches: a ChallengeResult2 for the activity's challenge,
     * with the bookmark flag from bookmarksEnabled and a third argument fixed at false.
     */
    protected open fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return ChallengeResult2(challengeActivity.challenge, bookmarksEnabled(challengeActivity), false)
    }

    /**
     * Passes the Maru-only flag together with the cached renderer's explanation and user-input
     * flags, so the effect view follows whichever renderer beforeBuild stored.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return IconQuestionResultEffectViewHolder(challengeActivity, isQuestionEffectViewShowOnlyMaru,
                questionResultContentGenerator.hasAnswerExplanation, questionResultContentGenerator.isUserInputShown)
    }

    /**
     * The result view holder receives both the cached renderer and the effect view holder that the
     * caller built earlier.
     */
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
    }

    /**
     * A positive challengeTime, for example 30, yields a QuestionTimer over that value and the
     * given delegates. A value of 0 or below yields the shared NullQuestionTimer.instance, so this
     * implementation never returns null.
     */
    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface? {
        if (challengeActivity.challenge.challengeTime > 0) {
            return QuestionTimer(challengeActivity.challenge.challengeTime, delegates)
        }
        return NullQuestionTimer.instance
    }

    /**
     * Read by buildChallengeMusicPlayer and buildQuestionResultEffectViewHolder, so overriding it
     * changes both.
     */
    override val isQuestionEffectViewShowOnlyMaru
        get() = true

    override val needsPendingQuestion
        get() = true

    override fun hasBanner() = true

    override val isDaimon
        get() = false

    override fun canAnswerToMaru() = false

    override fun afterBuild(challengeActivity: ChallengeActivity) {}

    /**
     * Left abstract, so each concrete builder must provide the question content view holder.
     */
    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder?
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.NORMAL_PARAM;
    }

    /**
     * 0 is not a valid Android resource ID; override these properties to supply a description and
     * a help image.
     */
    override val challengeDescriptionResID: Int
        get() = 0
    override val challengeHelpImageResID: Int
        get() = 0


    /**
     * The lifecycle and permission hooks do nothing here; override them to react to the activity's
     * lifecycle.
     */
    override fun activityOnCreate(activity: Activity) {}
    override fun activityOnResume(activity: Activity) {}
    override fun activityOnDestroy(activity: Activity) {}
    override fun activityOnNewIntent(activity: Activity, intent: Intent) {}
    override fun activityOnPause(activity: Activity) {}
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {}
}
