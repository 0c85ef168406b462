/*
 * Supplies the drill flavour of AppType: fixed feature flags, factories for challenges, list
 * cells, answer-bar menu items and result views, and the choice of which study or challenge-list
 * activity opens. Activity and result choices come from boolean or string resources and from the
 * hierarchy flags on the global QuizKit.model. The two settings builders add preference entries to
 * a given screen; the debug entries rewrite every quiz's mantenCount and per-question isCleared in
 * QuizKit.model and then call saveQuiz, while the reset entries open reset dialogs through view
 * models. The companion helpers hold the menu-item and question-index logic, and the instance
 * overrides delegate to them.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonHandler
import jp.co.renmeto.quiz_kit.challenge.BlankQuestionCellRenderer
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeGridActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.feature.DrillProgressFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.award.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.StandardQuizViewModel
import jp.co.renmeto.quiz_kit.util2.stripTags

/**
 * ApplicationTypeクラスドリル
 *
 */
open class DrillAppType : AppType {
    /**
     * Each flag below is a constant getter; as overrides in an open class they stay overridable,
     * so a subclass can switch a single feature without touching the rest.
     */
    override val arcadeEnabled: Boolean
        get() = false
    override val isAnswerOKNG: Boolean
        get() = false
    override val hasTutorial: Boolean
        get() = false
    override val cardEnabled: Boolean
        get() = false
    override val isRequestReviewOnChallengeResult: Boolean
        get() = true
    override val challengeMusicPlayerIsPlayQuizResult2: Boolean
        get() = true
    override val survivalEnabled: Boolean
        get() = false
    /**
     * Drill apps default to TegakiRecognitionLatency.Latency1000 unless a subclass overrides this.
     */
    override val defaultTegakiLatency: TegakiRecognitionLatency
        get() = TegakiRecognitionLatency.Latency1000
    override val quizEnabled: Boolean
        get() = true

    /**
     * [Quiz]からチャレンジを構築する
     */
    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return QuizChallenge(quiz)
    }

    /**
     * チャレンジ一覧画面で通常のクイズを表示するための[CellViewModel]を構築する
     */
    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz> {
        return QuizViewModel(quiz, clickLocker)
    }

    /**
     * チャレンジ一覧画面で模擬テストを表示するための[CellViewModel]を構築する
     */
    override fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz> {
        return StandardQuizViewModel(quiz, clickLocker)
    }

    /**
     * 解答画面のバーボタンを構築する
     */
    override fun buildQuestionBarButtonItem(hasAnswerView: Boolean): MenuItemDelegate {
        // Delegates to the companion helper, so the same choice can also be made without a
        // DrillAppType instance.
        return createBarButtonItem(hasAnswerView)
    }

    /**
     * チャレンジ一覧画面のActivityクラスを返す
     */
    override fun challengeListActivityClass(): Class<*> {
        // グリッド表示が有効なときは、クイズ毎の点数を表示するグリッドにする
        return if (QuizApplication.getInstance().resources.getBoolean(R.bool.qk_feature_drill_challenge_grid_enabled)) {
            // The flag is read through the QuizApplication singleton rather than a passed Context,
            // so this method needs no argument; studyActivityClass also falls back to this choice.
            DrillChallengeGridActivity::class.java
        } else {
            DrillChallengeListActivity::class.java
        }
    }

    /**
     * ChallengeActivityの解答画面で出題中の問題インデックスを表示するテキストを返す
     */
    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String {
        // Uses the shared companion formatter; see formatQuestionIndex for the number formats.
        return formatQuestionIndex(context, challenge)
    }

    /**
     * [AwardCertificate]を返す
     */
    override fun createModelAwardCertificate(context: Context): AwardCertificate? {
        // Yields null when the resource flag is off, so callers must handle a missing certificate.
        return if (context.resources.getBoolean(R.bool.qk_award_certificate_enabled)) {
            // All Questions Cleared
            AllQuestionsClearedAwardCertificate()
        } else {
            null
        }
    }

    override fun createDebugSettings(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen
    ): PreferenceCategory {
        // The category is added to root before any children, so each entry joins a hierarchy that
        // already exists.
        val preferenceCategory = PreferenceCategory(root.context)
        preferenceCategory.title = "正解状態"
        root.addPreference(preferenceCategory)

        preferenceCategory.addPreference(createRandomClearPreference(settingsFragment, root))

        // Two entries per quiz category after the single random-clear entry, e.g. three categories
        // give seven entries in total.
        for (category in QuizKit.model.quizCategories) {
            preferenceCategory.addPreference(createAllClearPreference(settingsFragment, root, category))
            preferenceCategory.addPreference(createReverseAllClearPreference(settingsFragment, root, category))
        }

        return preferenceCategory
    }

    private fun createRandomClearPreference(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen
    ): PreferenceScreen {
        // Clicking sets progress by category position: index 0 is fully cleared, 1 has its first
        // half cleared, 2 its first third, and every later category is fully reset.
        val trick = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        trick.title = "適当な正解数にする（トップ画面スクリーンショット用）"
        trick.setOnPreferenceClickListener {
            for ((index, category) in QuizKit.model.quizCategories.withIndex()) {
                when (index) {
                    0 -> {
                        // all-clear
                        for (quiz in category.quizzes.loadedQuizzes) {
                            // mantenCount and every question's isCleared are always set together,
                            // so a quiz never ends up half marked.
                            quiz.mantenCount = 1
                            for (question in quiz.questions) {
                                question.isCleared = true
                            }
                        }
                    }
                    1 -> {
                        // half-clear
                        val count = category.quizzes.size
                        for ((subIndex, quiz) in category.quizzes.loadedQuizzes.withIndex()) {
                            if (subIndex < count / 2) {
                                quiz.mantenCount = 1
                                for (question in quiz.questions) {
                                    question.isCleared = true
                                }
                            } else {
                                quiz.mantenCount = 0
                                for (question in quiz.questions) {
                                    question.isCleared = false
                                }
                            }
                        }
                    }
                    2 -> {
                        // Same pattern with a third, e.g. size 7 gives 7 / 3 = 2, so only
                        // positions 0 and 1 are cleared.
                        val count = category.quizzes.size
                        for ((subIndex, quiz) in category.quizzes.loadedQuizzes.withIndex()) {
                            if (subIndex < count / 3) {
                                quiz.mantenCount = 1
                                for (question in quiz.questions) {
                                    question.isCleared = true
                                }
                            } else {
                                quiz.mantenCount = 0
                                for (question in quiz.questions) {
                                    question.isCleared = false
                                }
                            }
                        }
                    }
                    else -> {
                        // none-clear
                        for (quiz in category.quizzes.loadedQuizzes) {
                            quiz.mantenCount = 0
                            for (question in quiz.questions) {
                                question.isCleared = false
                            }
                        }
                    }
                }
            }

            // Progress is saved once, after every category has been rewritten; returning true
            // marks the click as handled.
            QuizKit.model.saveQuiz()
            true
        }

        return trick
    }

    private fun createAllClearPreference(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen,
        category: QuizCategory
    ): PreferenceScreen {
        // Clicking clears every quiz in every category except the first loaded quiz of the chosen
        // category, which is reset.
        val trick = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        trick.title = category.name
        trick.summary = "5問だけ残して全問正解にする"
        trick.setOnPreferenceClickListener {
            // lastFlag drops to false after the first matching quiz, so only one quiz is ever
            // reset; e.g. categories A with 3 quizzes and B with 2, choosing B, gives all of A
            // cleared, B's first reset and B's second cleared.
            var lastFlag = true

            for (qt in QuizKit.model.quizCategories) {
                for (quiz in qt.quizzes.loadedQuizzes) {
                    // Identity comparison (===) matches only this exact category object, not an
                    // equal-looking one.
                    if (category === qt && lastFlag) {
                        // last manten question, one quiz
                        quiz.mantenCount = 0
                        for (question in quiz.questions) {
                            question.isCleared = false
                        }
                        lastFlag = false
                        continue
                    }
                    quiz.mantenCount = 1
                    for (question in quiz.questions) {
                        question.isCleared = true
                    }
                }
            }

            QuizKit.model.saveQuiz()
            true
        }

        return trick
    }

    private fun createReverseAllClearPreference(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen,
        category: QuizCategory
    ): PreferenceScreen {
        // Mirror of the all-clear entry, except the quiz left unsolved is the one identical to the
        // chosen category's quizzes.last.
        val trick = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        trick.title = category.name
        trick.summary = "5問だけ残して全問正解にする(逆から)"
        trick.setOnPreferenceClickListener {
            for (qt in QuizKit.model.quizCategories) {
                for (quiz in qt.quizzes.loadedQuizzes) {
                    // A quiz is reset only if it is the same object as quizzes.last; if that
                    // object is not among loadedQuizzes, every quiz ends up cleared.
                    if (category === qt && quiz === qt.quizzes.last) {
                        // last manten question, one quiz
                        quiz.mantenCount = 0
                        for (question in quiz.questions) {
                            question.isCleared = false
                        }
                        continue
                    }
                    quiz.mantenCount = 1
                    for (question in quiz.questions) {
                        question.isCleared = true
                    }
                }
            }

            QuizKit.model.saveQuiz()
            true
        }

        return trick
    }

    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        // Whether challenged questions are shown is decided entirely by the drill-progress feature
        // setting.
        return DrillProgressFeature.isDrillProgressEnabled(context)
    }

    override fun createResetSettings(
        settingsFragment: SoundSettingsFragment2,
        root: PreferenceScreen
    ): PreferenceCategory {
        // activity is nullable, so each title falls back to an empty string when the fragment is
        // detached.
        val context = settingsFragment.activity

        val category = PreferenceCategory(root.context)
        category.setTitle(R.string.qk_settings_reset)
        root.addPreference(category)

        val model = QuizKit.model
        // With exactly one subject, one reset entry is listed per quiz category of that subject;
        // e.g. one subject with four categories gives four entries, while two or more subjects
        // give one entry per subject.
        if (model.subjects.size == 1) {
            // 科目階層が１つの場合は、科目の変わりに分野で出力する
            for (quizCategory in model.subjects[0].quizCategories) {
                val item = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                val text = settingsFragment.activity?.getString(
                    R.string.qk_settings_reset_study_object,
                    quizCategory.name
                ) ?: ""
                // Tags are stripped from the formatted string before it becomes the entry title.
                item.title = text.stripTags()
                item.setOnPreferenceClickListener {
                    // The view model is built only when the entry is clicked and shares the
                    // fragment's clickLocker, which is passed to the dialog it shows.
                    QuizCategoryViewModel(quizCategory, settingsFragment.clickLocker).showResetDialog(root.context)
                    true
                }
                category.addPreference(item)
            }
        } else {
            // 個別に初期化する科目毎の処理
            for (subject in model.subjects) {
                val item = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                val text = context?.getString(
                    R.string.qk_settings_reset_study_object,
                    subject.fullName
                ) ?: ""
                // Subject titles use fullName and are set as formatted, without tag stripping.
                item.title = text
                item.setOnPreferenceClickListener {
                    // Resets a whole subject through its own view model and dialog.
                    SubjectViewModel(subject, settingsFragment.clickLocker).showResetDialog(root.context)
                    true
                }
                category.addPreference(item)
            }
        }

        return category
    }

    /**
     * The quiz argument is not used; every quiz gets the same string resource.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        // マンテン
        return R.string.qk_manten
    }

    override fun studyActivityClass(): Class<*> {
        val quizKit = QuizKit
        // Checked in a fixed order: study app first, then subject group, then subject, then the
        // challenge-list activity, so the highest level the model reports wins.
        return if (quizKit.model.hasStudyApp) {
            DrillStudyAppActivity::class.java
        } else if (quizKit.model.hasStudySubjectGroup) {
            DrillStudySubjectGroupActivity::class.java
        } else if (quizKit.model.hasStudySubject) {
            DrillStudySubjectActivity::class.java
        } else {
            challengeListActivityClass()
        }
    }

    override fun buildChallengeResultViewHolder(
        challengeActivity: ChallengeActivity,
        renderer: QuestionCellViewRenderer
    ): ChallengeResultBuilder {
        // The blank renderer always gets the simple result view, before the resource class name is
        // looked at.
        if (renderer == BlankQuestionCellRenderer) {
            return SimpleChallengeResultViewHolder(challengeActivity)
        }

        // The class name comes from a string resource; a blank value skips the reflection path
        // completely.
        val qkResultClass = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name)
        if (qkResultClass.isNotBlank()) {
            // 指定クラスを生成できない場合は簡易表示にする
            try {
                // The named class needs a public constructor taking a ChallengeActivity; a missing
                // class, a missing constructor, a throwing constructor or a failed cast is caught
                // below as an Exception.
                return Class.forName(qkResultClass).getConstructor(ChallengeActivity::class.java)
                    .newInstance(challengeActivity) as ChallengeResultBuilder
            } catch (e: java.lang.Exception) {
                // Any failure in the reflective construction gives the simple result view instead
                // of an error.
                return SimpleChallengeResultViewHolder(challengeActivity)
            }
        }
        // The default is a list-based result view that reuses the renderer used during the
        // challenge.
        return ListViewChallengeResultViewHolder(challengeActivity, renderer)
    }

    companion object {
        /**
         * With an answer view, a TimeoverMenuDelegate labelled with the answer string is returned;
         * without one, a plain AnswerButtonHandler.
         */
        fun createBarButtonItem(hasAnswerView: Boolean): MenuItemDelegate {
            return if (hasAnswerView) {
                TimeoverMenuDelegate(R.string.qk_answer)
            } else {
                AnswerButtonHandler()
            }
        }

        fun formatQuestionIndex(context: Context, challenge: Challenge): String {
            // status.index is zero-based, so one is added; e.g. index 2 is shown as question 3.
            val index = challenge.status.index + 1
            return if (context.resources.getBoolean(R.bool.qk_feature_drill_index_is_long)) {
                // Long form ignores the total, e.g. "Question.3"; Locale.JAPAN keeps the number
                // formatting the same on every device locale.
                String.format(Locale.JAPAN, "Question.%d", index)
            } else {
                val count = challenge.answerCount
                // Below 100 questions the spaced form "3 / 20" is used; from 100 on, the spaces
                // are dropped, giving "3/120".
                if (count < 100) {
                    String.format(Locale.JAPAN, "%d / %d", index, count)
                } else {
                    String.format(Locale.JAPAN, "%d/%d", index, count)
                }
            }
        }
    }
}
