/*
 * Supplies the practice-mode settings and factories that the shared quiz screens read through the
 * AppType interface. It fixes some features on (arcade, survival, reviews, result music) and
 * starts others off as mutable flags. It picks the study entry activity from the loaded
 * QuizKit.model and builds the cell view models, challenge, result view and answer-bar item.
 * Optional extras (award certificate, reset and debug settings) are returned as null, and the
 * class is open so other app types can override any of this.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.service

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonHandler
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.StandardQuizViewModel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

open class PracticeAppType : AppType {

    /**
     * Recomputed on each read but always the same value, Latency500.
     */
    override val defaultTegakiLatency: TegakiRecognitionLatency
        get() = TegakiRecognitionLatency.Latency500

    override val arcadeEnabled: Boolean
        get() = true

    override val survivalEnabled: Boolean
        get() = true

    /**
     * These four flags start false, but they are var, so a caller or subclass can switch them on
     * later.
     */
    override var isAnswerOKNG: Boolean = false

    override var quizEnabled: Boolean = false

    override var cardEnabled: Boolean = false

    override var hasTutorial: Boolean = false

    /**
     * Ignores the context and always reports false.
     */
    override fun isChallengedQuestionsEnabled(context: Context): Boolean = false

    /**
     * Returns the same string resource for every quiz; the quiz argument is not read.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        return R.string.qk_manten
    }

    /**
     * Has three outcomes. A blank class-name resource gives the list view holder, the only case
     * that uses renderer. A loadable class gives an instance of that class. Any exception (missing
     * class, no matching constructor, a constructor that throws, or a failed cast) gives the
     * simple holder.
     */
    override fun buildChallengeResultViewHolder(
        challengeActivity: ChallengeActivity,
        renderer: QuestionCellViewRenderer
    ): ChallengeResultBuilder {
        val className = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name)
        return if (className.isNotBlank()) {
            // A configured result view holder class is created reflectively; on failure the simple one is used
            try {
                // getConstructor matches only a public constructor whose single declared parameter
                // type is exactly ChallengeActivity.
                Class.forName(className).getConstructor(ChallengeActivity::class.java)
                    .newInstance(challengeActivity) as ChallengeResultBuilder
            } catch (e: Exception) {
                SimpleChallengeResultViewHolder(challengeActivity)
            }
        } else {
            ListViewChallengeResultViewHolder(challengeActivity, renderer)
        }
    }

    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz> {
        return QuizViewModel(quiz, clickLocker)
    }

    override fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz> {
        return StandardQuizViewModel(quiz, clickLocker)
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return QuizChallenge(quiz)
    }

    /**
     * The order of checks matters. A model with both a subject group and subjects opens
     * PracticeStudyAppActivity. A model with subjects only opens PracticeStudySubjectActivity. A
     * model with neither goes straight to the challenge list.
     */
    override fun studyActivityClass(): Class<*> {
        return when {
            QuizKit.model.hasStudySubjectGroup -> {
                PracticeStudyAppActivity::class.java
            }
            QuizKit.model.hasStudySubject -> {
                PracticeStudySubjectActivity::class.java
            }
            else -> {
                PracticeChallengeListActivity::class.java
            }
        }
    }

    override fun challengeListActivityClass(): Class<*> = PracticeChallengeListActivity::class.java

    override fun buildQuestionBarButtonItem(hasAnswerView: Boolean): MenuItemDelegate {
        // With an answer view the item is a TimeoverMenuDelegate labelled qk_answer; otherwise it
        // is an AnswerButtonHandler.
        return if (hasAnswerView) TimeoverMenuDelegate(R.string.qk_answer) else AnswerButtonHandler()
    }

    /**
     * status.index is shown one-based, so index 2 of 10 answers gives "3 / 10". Locale.JAPAN keeps
     * the digit format fixed whatever the device locale is.
     */
    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String {
        return String.format(
            Locale.JAPAN,
            "%d / %d",
            challenge.status.index + 1,
            challenge.answerCount
        )
    }

    override val challengeMusicPlayerIsPlayQuizResult2: Boolean
        get() = true

    override val isRequestReviewOnChallengeResult: Boolean
        get() = true

    /**
     * Returns null and builds no certificate.
     */
    override fun createModelAwardCertificate(context: Context): AwardCertificate? {
        return null
    }

    /**
     * Returns null for both the reset and debug categories and leaves root unchanged.
     */
    override fun createResetSettings(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen
    ): PreferenceCategory? {
        return null
    }

    override fun createDebugSettings(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen
    ): PreferenceCategory? {
        return null
    }
}
