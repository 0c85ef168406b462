/*
 * Adapts the drill app type for trial subjects, where a subject is judged pass or fail once all
 * its questions are answered. It chooses which study or list screen opens, wraps every quiz in a
 * TrialSubjectChallenge, and offers no model-wide certificate, so certificates come only from
 * individual subjects. The debug settings add two entries per subject that rewrite the quizzes'
 * progress in memory, recompute each quiz's status and then save all quizzes once.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialSubjectChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2
import kotlin.random.Random

class TrialAppType : DrillAppType() {
    override fun studyActivityClass(): Class<*> {
        val quizKit = QuizKit
        // The first true flag wins, so a model with both a study subject group and a study subject
        // opens the group screen; with none, the challenge list is used.
        return when {
            quizKit.model.hasStudyApp -> TrialStudyAppActivity::class.java
            quizKit.model.hasStudySubjectGroup -> TrialStudySubjectGroupActivity::class.java
            quizKit.model.hasStudySubject -> TrialStudySubjectActivity::class.java
            else -> TrialChallengeListActivity::class.java
        }
    }

    override fun challengeListActivityClass(): Class<*> {
        return TrialChallengeListActivity::class.java
    }

    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return TrialSubjectChallenge(quiz)
    }

    override fun createDebugSettings(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen
    ): PreferenceCategory {
        // The category is added to root before it gets children, so they join the same preference
        // hierarchy.
        val category = PreferenceCategory(root.getContext())
        category.setTitle("進捗・正解")
        root.addPreference(category)
        // Each subject gets a pass entry followed by a fail entry.
        QuizKit.model.subjects.forEach { subject ->
            category.addPreference(createPassedPreference(settingsFragment, root, subject))
            category.addPreference(createFailedPreference(settingsFragment, root, subject))
        }
        return category
    }

    private fun createFailedPreference(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen,
        subject: Subject
    ): PreferenceScreen {
        val preferenceScreen = settingsFragment.preferenceManager.createPreferenceScreen(root.getContext())
        preferenceScreen.title = subject.name
        preferenceScreen.summary = "不合格"
        preferenceScreen.setOnPreferenceClickListener {
            // Leave the first quiz unchallenged and answer the rest at random
            var first = true
            subject.quizCategories.forEach { category ->
                category.quizzes.loadedQuizzes.forEach { quiz ->
                    if (first) {
                        quiz.mantenCount = 0
                        quiz.questions.forEach { q ->
                            q.isCleared = false
                            q.isChallenged = false
                        }
                        first = false
                    } else {
                        // Marked as challenged with random correctness, so the pass or fail
                        // outcome after this reset varies from click to click.
                        quiz.mantenCount = 1
                        quiz.questions.forEach { q ->
                            q.isCleared = Random.nextBoolean()
                            q.isChallenged = true
                        }
                    }
                    // Status is recomputed per quiz after its questions change; saving happens
                    // once after all subjects' quizzes are updated.
                    quiz.updateStatus()
                }
            }
            QuizKit.model.saveQuiz()
            // Returning true reports the click as handled.
            true
        }
        return preferenceScreen
    }

    private fun createPassedPreference(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen,
        subject: Subject
    ): PreferenceScreen {
        val preferenceScreen = settingsFragment.preferenceManager.createPreferenceScreen(root.getContext())
        preferenceScreen.title = subject.name
        preferenceScreen.summary = "合格"
        preferenceScreen.setOnPreferenceClickListener {
            // Leave the first quiz unchallenged and clear every question of the remaining uncleared categories
            var first = true
            subject.quizCategories.forEach { category ->
                category.quizzes.loadedQuizzes.forEach { quiz ->
                    if (!first && category.isCleared) {
                        return@forEach
                    }
                    if (first) {
                        quiz.mantenCount = 0
                        quiz.questions.forEach { q ->
                            q.isCleared = false
                            q.isChallenged = false
                        }
                        first = false
                    } else {
                        quiz.mantenCount = 1
                        quiz.questions.forEach { q ->
                            q.isCleared = true
                            q.isChallenged = true
                        }
                    }
                    quiz.updateStatus()
                }
            }
            QuizKit.model.saveQuiz()
            true
        }
        return preferenceScreen
    }

    fun hasTutorial(): Boolean {
        return false
    }

    /**
     * No certificate exists for the model as a whole.
     */
    override fun createModelAwardCertificate(context: Context): AwardCertificate? {
        return null
    }
}
