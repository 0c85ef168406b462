/*
 * Robolectric tests that drive the study screens through the TestScreens helpers and check the
 * extra cells and styles they show. Each screen test starts the app with TestScreens.startApp,
 * finds a cell by its view model type or study object, taps it, and then inspects the activity or
 * intent Robolectric recorded as started next. The last test does not tap cells on screen, because
 * those cells are absent there; it calls select on freshly built view models instead.
 */
package jp.co.renmeto.quiz_kit

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.challenge.cell.WebPageCellViewModel
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.*
import jp.co.renmeto.quiz_kit.style.CircleColorStyles
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The study screens' extra cells and styles. The HTML menu and auto style are shipped on; request phrase (made for
 * phrase apps) and the affiliated web page (no page of its own) are off, so the last test taps the cells as built.
 */
@RunWith(RobolectricTestRunner::class)
class RequestPhraseTest {
    /**
     * This is a getter rather than a stored value, so each access reads the application
     * Robolectric set up for the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun htmlMenuItemOnTheSubjectScreenOpensItsPage() {
        val subjects = TestScreens.startApp()
        // The menu title must already be on screen before the tap, and the same text is expected
        // later as the opened page's title.
        assertTrue(TestScreens.views(subjects.window.decorView).any { it is TextView && it.text.toString() == "仮免学科試験について" })
        TestScreens.tapCell(subjects) { it is HtmlMenuViewModel }
        val page = TestScreens.open(shadowOf(subjects).nextStartedActivity)
        // The page must hold exactly one WebView, since single throws otherwise; the shadow
        // reports the last URL that view was asked to load.
        val url = shadowOf(TestScreens.views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        assertEquals("file:///android_asset/data_html/menkyokari_exam_guide.html" to "仮免学科試験について", url to page.title)
        // Stripping the asset scheme prefix turns the URL into an AssetManager path, so this read
        // proves the URL names a bundled file.
        assertTrue(context.assets.open(url.removePrefix("file:///android_asset/")).reader().readText().contains("50問"))
    }

    @Test
    fun autoStyleColoursEachCategoryAndItsScreens() {
        val categories = QuizKit.model.subjects[0].quizCategories
        // Auto style is positional: the category at index i of n gets styleFor(i, n), so
        // reordering or adding categories changes the colour of every one.
        assertEquals(categories.indices.map { CircleColorStyles.styleFor(it, categories.size) }, categories.map { it.qkStyle })
        val subjects = TestScreens.startApp()
        // The identity comparison picks the exact category object from the model, so the screen
        // started next is that category's own screen.
        TestScreens.tapCell(subjects) { it.studyObject === categories[4] }
        val bar = TestScreens.open(TestScreens.awaitNextStarted(subjects)!!).findViewById<Toolbar>(R.id.qk_toolbar)!!
        // The toolbar background is compared as a resolved colour int against the style's primary
        // colour resource.
        assertEquals(ContextCompat.getColor(context, categories[4].qkStyle!!.primaryColorResID), (bar.background as ColorDrawable).color)
    }

    @Test
    fun requestPhraseAndWebPageCellsOpenTheirPagesInTheBrowser() {
        val subjects = TestScreens.startApp() as FragmentActivity
        // Neither request phrase cell is on the subject screen, so both are built by hand below.
        assertFalse(TestScreens.cells(subjects).any { it is RequestPhraseViewModel || it is RequestedPhraseViewModel })
        // Calls select with the subject activity and returns the intent Robolectric queued as
        // started next; reading nextStartedActivity removes it from the queue, so each call sees
        // only its own intent.
        fun opened(cell: CellViewModel<*>): Intent = cell.select(subjects).let { shadowOf(subjects).nextStartedActivity }
        val bundleID = QuizKit.app.bundleID

        val request = opened(RequestPhraseViewModel(ClickLocker()))
        // The request page goes out as an ACTION_VIEW intent pinned to the Chrome package rather
        // than through a chooser.
        assertEquals(Intent.ACTION_VIEW to "com.android.chrome", request.action to request.`package`)
        // Only the suffix is checked: the URL must end with the app's bundle ID as the value of
        // that query parameter.
        assertTrue(request.dataString!!.endsWith("entry.1682342246=$bundleID"))
        assertTrue(opened(RequestedPhraseViewModel(ClickLocker())).dataString!!.endsWith("from=$bundleID"))
        // The web page cell needs a quiz, and the category's null quiz is enough here because the
        // expected URL is the string resource, not anything taken from the quiz.
        val nullQuiz = QuizKit.model.quizCategories[0].quizzes.nullQuiz
        assertEquals(context.getString(R.string.qk_feature_affliated_web_page_web_page_url),
            opened(WebPageCellViewModel(nullQuiz, ClickLocker())).dataString)
    }
}
