package jp.co.renmeto.quiz_kit

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import jp.co.renmeto.quiz_kit.activity.intent.QuizIntents
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.card_drill.CardDrillViewHolder
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionWebView
import jp.co.renmeto.quiz_kit.challenge.result.ResultActionBar
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.InputStream
import java.util.concurrent.TimeUnit

/** Steps that play a quiz of any question format through QuizChallengeActivity, as a person would. */
object FormatTestSupport {
    /** Lets [ms] of looper time pass, in steps so that posted delays run in order. */
    fun idle(ms: Long = 1500) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /**
     * A category row with question class [questionClass] and builder [builder] over the quizzes of the shipped category
     * [baseId], put in that category's place in its subject and the model, as the subject's CSV would. Its questions
     * are the test data file formats/<baseId>_questions.csv where there is one (the shipped categories are all ○×; these
     * files give the other formats' questions: three worded choices, HTML choices, cards, readings, two worded
     * choices), else the shipped ones.
     */
    fun categoryRow(questionClass: String, builder: String, baseId: String, ordered: Boolean = false): QuizCategory {
        val old = QuizKit.model.findQuizCategoryByID(baseId)!!
        val row = arrayOf(baseId, old.name, old.description, "", "", questionClass, builder, "", "0", "Description", "",
            ordered.toString(), "false", "", "1")
        val category = QuizCategory(readingTestQuestions("${baseId}_questions"), old.subject, row)
        category.qkStyle = old.qkStyle
        listOf(old.subject.quizCategories, QuizKit.model.quizCategories).forEach { list ->
            (list as MutableList<QuizCategory>)[list.indexOf(old)] = category
        }
        return category
    }

    /** The app's context, but the raw file [name] reads as the test data file formats/<name>.csv if there is one. */
    private fun readingTestQuestions(name: String): Context {
        val app = RuntimeEnvironment.getApplication()
        val data = javaClass.getResource("/formats/$name.csv") ?: return app
        @Suppress("DEPRECATION") val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun openRawResource(id: Int): InputStream =
                if (getResourceEntryName(id) == name) data.openStream() else super.openRawResource(id)
        }
        return object : ContextWrapper(app) { override fun getResources() = resources }
    }

    /** Starts the app, taps the category [categoryId] on the start screen, then its first quiz. */
    fun openFromStart(categoryId: String): ChallengeActivity {
        val subjects = TestScreens.startApp()
        TestScreens.tapCell(subjects) { (it.studyObject as? QuizCategory)?.id == categoryId }
        val quizzes = TestScreens.open(TestScreens.awaitNextStarted(subjects)!!)
        val first = QuizKit.model.findQuizCategoryByID(categoryId)!!.quizzes.first!!
        TestScreens.tapCell(quizzes) { it is QuizViewModel && it.studyObject === first }
        return TestScreens.open(TestScreens.awaitNextStarted(quizzes)!!) as ChallengeActivity
    }

    /** Opens QuizChallengeActivity on the first quiz of [category] with the intent ChallengeLauncher builds. */
    fun openQuiz(category: QuizCategory): ChallengeActivity = TestScreens.open(QuizIntents.putQuiz(
        Intent(RuntimeEnvironment.getApplication(), QuizChallengeActivity::class.java), category.quizzes.first!!)
    ) as ChallengeActivity

    fun resultShown(activity: ChallengeActivity): Boolean =
        TestScreens.views(activity.window.decorView).any { it is ResultActionBar && it.isShown }

    private fun shownViews(activity: ChallengeActivity) = TestScreens.views(activity.window.decorView).filter { it.isShown }

    /**
     * Answers each question right the way its format takes input, going on where the answer waits for a tap, until the
     * result screen shows; checks that every question of the quiz was answered right, then goes back to the top.
     */
    fun playToResult(activity: ChallengeActivity) {
        idle()
        var turns = 0
        while (!resultShown(activity)) {
            check(turns++ < 20) { "no result screen" }
            answerRight(activity)
            idle()
            activity.questionResultViewHolder?.container?.takeIf { it.isShown }?.let { c ->
                TestScreens.views(c).firstOrNull { it.isShown && it.hasOnClickListeners() }?.performClick()
                idle()
            }
        }
        val questions = activity.challenge.userChoices.map { it.question }
        assertEquals(activity.challenge.collectAllQuestions().toSet(), questions.toSet())
        assertEquals(List(questions.size) { AnswerKind.MARU }, activity.challenge.userChoices.map { it.answerKind })
        // And back: the result bar's first button (トップへ) returns to the study screen.
        shownViews(activity).filterIsInstance<ResultActionBar>().single().getChildAt(0).performClick()
        assertEquals(QuizKit.app.appType.studyActivityClass().name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Gives the current question's right answer through the format's own input views. */
    fun answerRight(activity: ChallengeActivity) {
        val question = activity.challenge.currentQuestion
        when (val content = activity.questionContentViewHolder) {
            is CardDrillViewHolder -> activity.findViewById<View>(R.id.qk_challenge_mc_question_user_input_choice1_button)!!.performClick()
            is DaimonHTMLMCQuestionContentViewHolder -> {
                // The pages run their radio buttons in the WebView's JavaScript, which Robolectric lacks: the test makes
                // the calls the pages make (their height once loaded, a radio tapped, collectUserInputs()'s result).
                val pager = TestScreens.views(content.contentView).filterIsInstance<ViewPager>().singleOrNull()
                TestScreens.views(content.contentView).filterIsInstance<HTMLMCQuestionWebView>().forEach { page ->
                    page.heightUpdated(120)
                    page.radioButtonSelected()
                    idle(400)
                    // The pager turns to the next question's page after each one is answered.
                    assertEquals(minOf(page.at + 1, pager!!.adapter!!.count - 1), pager.currentItem)
                }
                activity.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_done)?.takeIf { it.isShown }?.performClick()
                    ?: shownViews(activity).single { it.javaClass.simpleName == "FlashingButton" }.performClick()
                idle(100)
                val pages = TestScreens.views(content.contentView).filterIsInstance<WebView>()
                    .filter { shadowOf(it).lastEvaluatedJavascript == "collectUserInputs();" }
                for (page in pages) {
                    val checked = activity.challenge.collectAllQuestions().filter { q -> shadowOf(page).lastLoadDataWithBaseURL.data.contains("name=\"${q.id}\"") }
                        .joinToString(",", "{", "}") { q -> "\"${q.id}\":\"${q.choices.indexOf(q.answer)}\"" }
                    shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(checked)
                }
            }
            else -> {
                val io = shownViews(activity).filterIsInstance<AbstractButtonUserIOView>().singleOrNull()
                if (io != null) {
                    var rest = question.normalizedAnswer
                    while (rest.isNotEmpty()) {
                        val button = io.inputButtons.first { it.outputButton == null && it.buttonTitle.isNotEmpty() && rest.startsWith(it.buttonTitle) }
                        (button as View).performClick()
                        rest = rest.removePrefix(button.buttonTitle)
                    }
                } else if (question.isMaruBatsu) {
                    val id = if (question.answer == "○") R.id.qk_challenge_mc_question_user_input_choice0_button
                        else R.id.qk_challenge_mc_question_user_input_choice1_button
                    activity.findViewById<View>(id)!!.performClick()
                } else {
                    shownViews(activity).filterIsInstance<TextView>()
                        .single { it.hasOnClickListeners() && it.text.toString() == question.answer }.performClick()
                }
            }
        }
    }

    /** Plays the first quiz of a category row with [questionClass] and [builder] over [baseId] to its result. */
    fun play(questionClass: String, builder: String, baseId: String, ordered: Boolean = false): ChallengeActivity {
        val category = categoryRow(questionClass, builder, baseId, ordered)
        val activity = openQuiz(category)
        assertEquals(builder, activity.builder.javaClass.simpleName.removeSuffix("QuestionChallengeActivityBuilder"))
        playToResult(activity)
        return activity
    }
}
