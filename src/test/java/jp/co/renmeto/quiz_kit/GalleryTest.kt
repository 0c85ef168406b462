/*
 * Checks the kanji-writing gallery from end to end, and the data sources that step through its
 * questions. Each test first puts a KanjiKaki row in category 1's place in both category lists.
 * The first test then turns GalleryFeature's static fields on by reflection and taps from the
 * subject group screen down to one kanji page. The second builds data sources straight from
 * intents. The @After hook sets the fields back to off and null, so later tests see the shipped
 * state.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.activity.intent.*
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.gallery.GalleryActivity
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.*
import jp.co.renmeto.quiz_kit.model.*
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The gallery is for kanji-writing question sets; the shipped ○× categories are not, so the app ships with
 * qk_gallery_enabled off and no column 12 on. The tests put a KanjiKaki row with column 12 on in category 1's place.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /**
     * The new row keeps the shipped category's id, name and description, so lookups by id now
     * return it. Columns 5 and 6 pick the KanjiKaki class and the MC builder, and columns 11 and
     * 12 are "true".
     */
    private fun kanjiKakiGalleryRow(): QuizCategory {
        val old = QuizKit.model.findQuizCategoryByID("menkyokari_kari_1")!!
        val row = arrayOf(old.id, old.name, old.description, "", "", "KanjiKaki", "MC", "", "0", "", "", "true", "true", "", "1")
        val category = QuizCategory(RuntimeEnvironment.getApplication(), old.subject, row)
        // Both lists hold the old object. Replacing it at its own index in each list keeps the
        // order, so screens built from either list show the new row where category 1 was.
        listOf(old.subject.quizCategories, QuizKit.model.quizCategories).forEach { list ->
            @Suppress("UNCHECKED_CAST") (list as MutableList<QuizCategory>)[list.indexOf(old)] = category
        }
        // Puts the new row's questions into the model's id map, so code that resolves a question
        // from an id finds these objects rather than the shipped ones.
        category.questions.loadedQuestions.forEach { QuizKit.model.questionsMap[it.id] = it }
        return category
    }

    /**
     * Asks the first AdapterView's adapter for a fresh view of the row at [position] and clicks
     * it. The looper then runs the posted work, and the activity that the click started is opened
     * and returned.
     */
    private fun tapRow(activity: Activity, position: Int): Activity {
        val list = TestScreens.views(activity.window.decorView).filterIsInstance<AdapterView<*>>().first()
        list.adapter.getView(position, null, list).performClick()
        ShadowLooper.idleMainLooper()
        return TestScreens.open(TestScreens.awaitNextStarted(activity)!!)
    }

    private fun galleryFeature(enabled: Boolean, category: QuizCategory?) =
        listOf("galleryEnabled" to enabled, "galleryCategory" to category).forEach { (name, value) ->
            GalleryFeature::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }

    /**
     * Runs after every test, a failed one included, so a gallery left on cannot reach other tests
     * through GalleryFeature's static fields.
     */
    @After
    fun galleryOffAsShipped() = galleryFeature(false, null)

    @Test
    fun appGalleryCellListsTheCategoriesThenTheAnswersThenOneKanjiPage() {
        // The row must be in place before the app starts, so the group screen lists it.
        val category = kanjiKakiGalleryRow()
        // What GalleryFeature.initGallery finds with qk_gallery_enabled on: the only gallery subject's first category.
        galleryFeature(true, category)
        val subjects = TestScreens.startApp()
        val group = TestScreens.open(SubjectGroupIntents.putSubjectGroup(
            Intent(subjects, TrialStudySubjectGroupActivity::class.java), QuizKit.model))
        TestScreens.tapCell(group) { (it.studyObject as? QuizCategoryGallery)?.quizCategory === category }
        val galleryTop = TestScreens.open(TestScreens.awaitNextStarted(group)!!)
        assertTrue(galleryTop is GalleryActivity)

        // Row 0 of the gallery top is the category, and the grid it opens shows that same
        // category.
        val grid = tapRow(galleryTop, 0) as GalleryKanjiKakiQuestionsActivity
        assertEquals(category, grid.quizCategory)
        // Grid row 1 opens the page of question 1, and the next button moves it to question 2, as
        // the two answer checks below show.
        val page = tapRow(grid, 1) as KanjiKakiQuestionGalleryActivity
        val kanji = page.findViewById<TextView>(R.id.qk_gallery_kanji)!!
        assertEquals(category.questions.get(1).answer, kanji.text.toString())
        page.findViewById<View>(R.id.qk_gallery_next_question)!!.performClick()
        assertEquals(category.questions.get(2).answer, kanji.text.toString())
    }

    @Test
    fun dataSourcesStartAtTheTappedQuestionAndStopAtTheEnds() {
        val questions = kanjiKakiGalleryRow().questions
        val last = questions.get(questions.questionsCount - 1)
        // A data source for the category that starts at the tapped question, here the last one, so
        // its current index is questionsCount - 1.
        val ofCategory = GalleryIntents.createDataSource(GalleryIntents.putQuizCategoryExtras(Intent(), questions.quizCategory, last))
        assertEquals(questions.questionsCount - 1, ofCategory.currentIndex)
        // Stepping past the end keeps the last question. A category source reports
        // isShowAnswerKind as false.
        ofCategory.nextQuestion()
        assertEquals(last to false, ofCategory.currentQuestion to ofCategory.isShowAnswerKind)

        // A challenge's questions with the kinds the user got, as putChallengeExtras writes them.
        val picked = listOf(questions.get(0), questions.get(1))
        // The id list and the answer-kind list run in parallel, so index 0 is picked[0] with BATSU
        // and index 1 is picked[1] with MARU.
        val selected = GalleryIntents.createDataSource(QuestionIntents.putQuestion(Intent(), picked[0])
            .putStringArrayListExtra("jp.co.renmeto.quiz_kit.qestion_ids", ArrayList(picked.map { it.id }))
            .putIntegerArrayListExtra("jp.co.renmeto.quiz_kit.answer_kinds", arrayListOf(AnswerKind.BATSU.intValue, AnswerKind.MARU.intValue)))
        // Stepping back from index 0 stays at index 0 and keeps its BATSU kind.
        selected.prevQuestion()
        assertEquals(AnswerKind.BATSU to 0, selected.currentAnswerKind to selected.currentIndex)
        selected.nextQuestion()
        assertEquals(picked[1] to AnswerKind.MARU, selected.currentQuestion to selected.currentAnswerKind)
        // A source built from a challenge's choices shows the answer kinds, unlike a category's
        // source.
        assertTrue(selected.isShowAnswerKind)
    }
}
