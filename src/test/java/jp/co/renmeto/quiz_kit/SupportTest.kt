/*
 * Robolectric tests of the support menu entries and of the sharing, review and inquiry flows they
 * lead to. Tests tap menu titles through MenuScreens, answer alerts with its press helper and read
 * the intent that follows. Between steps they switch network, installed-app and resolve-info state
 * through Robolectric shadows. answerFirstQuestion walks from the study screen to a challenge and
 * answers once, for tests that need the result screen. QuestionInquiryFeature's activated flag,
 * which the inquiry test switches on, is cleared by reflection after every test.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ShareButton
import jp.co.renmeto.quiz_kit.external_access.b.ReviewService
import jp.co.renmeto.quiz_kit.feature.HtmlMenuItem
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    /**
     * Store URL that both share texts must end with.
     */
    private val appUrl = "https://play.google.com/store/apps/details?id=jp.co.bravenix.menkyokari"

    /**
     * Advances the main looper by two seconds of virtual time, running whatever was posted within
     * that span.
     */
    private fun idle() = ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)

    /** From the study screen, starts the first quiz of category 1 (○×) and answers its first question. */
    private fun answerFirstQuestion(study: Activity): ChallengeActivity {
        // Categories and quizzes are matched by ID through safe casts, so cells holding other
        // study objects are skipped.
        TestScreens.tapCell(study) { (it.studyObject as? QuizCategory)?.id == "menkyokari_kari_1" }
        val list = TestScreens.open(TestScreens.awaitNextStarted(study)!!)
        TestScreens.tapCell(list) { (it.studyObject as? Quiz)?.id == "menkyokari_kari_1_q1" }
        val challenge = TestScreens.open(TestScreens.awaitNextStarted(list)!!) as ChallengeActivity
        // The first idle lets the question settle before the first choice is clicked; the second
        // lets the answer's result show before the activity is returned.
        idle()
        challenge.findViewById<View>(R.id.qk_challenge_mc_question_user_input_choice0_button)!!.performClick()
        idle()
        return challenge
    }

    @After
    fun forgetQuestionInquiry() {
        // The inquiry test turns this flag on through the menu; clearing it keeps the
        // result-screen inquiry button off in later tests.
        QuestionInquiryFeature::class.java.getDeclaredField("activated").apply { isAccessible = true }.setBoolean(QuestionInquiryFeature, false)
    }

    @Test
    fun faqOpensInAChromeTabOrAsksToGoOnline() {
        val study = TestScreens.startApp()
        MenuScreens.tapMenu(study, "よくある質問")
        // With a network, the FAQ opens as an intent to the Chrome package, and the URL carries
        // the app ID as a query parameter.
        val tab = shadowOf(study).nextStartedActivity
        assertEquals("com.android.chrome", tab.`package`)
        assertEquals("https://bravenix.example/faq.html?app_id=jp.co.bravenix.menkyokari", tab.dataString)

        // With no active network, the next tap shows a toast and starts nothing; assertNull
        // confirms the started-activity queue is empty.
        shadowOf(study.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        MenuScreens.tapMenu(study, "よくある質問")
        assertEquals("よくある質問を見るには、インターネットに接続してください。", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(study).nextStartedActivity)
    }

    @Test
    fun privacyPolicyConfirmsThenOpensTheBrowserOrAChromeTab() {
        val study = TestScreens.startApp()
        val url = "https://bravenix.example/privacy_policy.html?app_id=jp.co.bravenix.menkyokari&version=1.0"
        MenuScreens.tapMenu(study, "プライバシーポリシー")
        assertEquals("ブラウザでプライバシーポリシーを開きます。", MenuScreens.message)
        MenuScreens.press(AlertDialog.BUTTON_POSITIVE)
        val view = shadowOf(study).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, view.action to view.dataString)

        // Called directly, openPrivacyPolicy skips the confirmation and opens the same URL.
        SupportActions.openPrivacyPolicy(study)
        assertEquals(url, shadowOf(study).nextStartedActivity.dataString)
        // checkActivities makes Robolectric refuse intents that nothing resolves, so Chrome counts
        // as missing: openInChromeTab returns false and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertFalse(SupportActions.openInChromeTab(study, url))
        assertEquals("Google Chrome がインストールされていません。", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun trademarkAlertIsOnlyForThePackagesThatHaveOne() {
        val study = TestScreens.startApp()
        // Wraps the activity so that only getPackageName changes, letting one test ask for another
        // package's trademark strings.
        fun ids(pkg: String) = QuizKit.getTrademarkStringIds(object : ContextWrapper(study) { override fun getPackageName() = pkg })
        // This app's package has no trademark strings; the other package gives a title ID and a
        // message ID, which showAlert displays.
        assertEquals(emptyList<Int>(), ids("jp.co.bravenix.menkyokari"))
        val kanken = ids("jp.co.bravenix.kanken")
        SupportActions.showAlert(study, kanken[0], kanken[1])
        assertEquals("商標について", shadowOf(MenuScreens.alert).title)
        assertTrue(MenuScreens.message.startsWith("「漢検」「漢字検定」は"))
    }

    @Test
    fun htmlPageShowsItsUrl() {
        val study = TestScreens.startApp()
        // The argument is a tab-separated Name: and URL: pair; the name becomes the activity
        // title, and the URL is loaded as given.
        HtmlMenuItem("Name:学科試験のしくみ\tURL:https://bravenix.example/guide.html").startHtmlActivity(study)
        val html = TestScreens.open(TestScreens.awaitNextStarted(study)!!)
        assertEquals("学科試験のしくみ", html.title)
        assertEquals("https://bravenix.example/guide.html", shadowOf(html.findViewById<WebView>(R.id.qk_html)).lastLoadedUrl)
    }

    @Test
    fun recommendSharesTheAppText() {
        val study = TestScreens.startApp()
        MenuScreens.tapMenu(study, "友達にすすめる")
        val send = MenuScreens.chosen(study)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("「仮免許 学科試験対策」で仮免許の学科試験を勉強中！ #仮免許 $appUrl", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun resultEffectSharesTheQuestion() {
        val challenge = answerFirstQuestion(TestScreens.startApp())
        // There is exactly one share button on the result screen, and the dialog it opens is found
        // by its fragment tag.
        TestScreens.views(challenge.window.decorView).filterIsInstance<ShareButton>().single().performClick()
        idle()
        val buttons = MenuScreens.dialogButtons(challenge, "ShareMenuDialogFragment")
        assertEquals(listOf("その他の方法でシェア", "キャンセル"), buttons.map { it.text.toString() })
        // The first button, which shares by other means, sends the question text with the hashtag
        // and the store URL.
        buttons[0].performClick()
        assertEquals("この問題、わかるかな？ #仮免許 $appUrl", MenuScreens.chosen(challenge).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun reviewFromTheMenuOpensTheStoreOrSaysItIsMissing() {
        val study = TestScreens.startApp() as FragmentActivity
        // Each call opens the review dialog from the menu, clicks one of its buttons by ID, and
        // idles so the outcome is posted.
        fun tapReview(button: Int) {
            MenuScreens.tapMenu(study, "レビューで応援する")
            (study.supportFragmentManager.findFragmentByTag("ReviewDialog") as DialogFragment).dialog!!.findViewById<View>(button)!!.performClick()
            idle()
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(study)
        // Declining stores review_service_is_declined in default preferences.
        tapReview(R.id.review_no)
        assertTrue(prefs.getBoolean("review_service_is_declined", false))

        // Accepting marks the app as rated even when no store app can open the link; a message is
        // shown instead of starting anything.
        tapReview(R.id.review_yes)
        assertEquals("Google Play ストアが見つかりません。ストアアプリを有効にしてください。", MenuScreens.message)
        assertTrue(prefs.getBoolean("review_service_is_rated", false))

        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.co.bravenix.menkyokari"))
        // An empty ResolveInfo is enough for the market intent to resolve, so the third tap starts
        // it.
        shadowOf(study.packageManager).addResolveInfoForIntent(market, ResolveInfo())
        tapReview(R.id.review_yes)
        assertEquals(market.data, shadowOf(study).nextStartedActivity.data)
    }

    @Test
    fun reviewIsPromptedOnTheSecondUseAndOnceAfterAClearedResult() {
        val study = TestScreens.startApp() as FragmentActivity
        val fm = study.supportFragmentManager
        // Reports whether the review dialog is showing, and dismisses it and flushes the fragment
        // transaction so the next check starts clean.
        fun prompted() = (fm.findFragmentByTag("ReviewDialog") as DialogFragment?)?.also { it.dismiss(); fm.executePendingTransactions() } != null
        // The trial app type asks after results: the study screen counted no use.
        assertEquals(0, ReviewService.instance.getUseCount(study))
        // Three calls give no prompt, then a prompt, then none again: the prompt comes on the
        // second use and is not repeated.
        assertEquals(listOf(false, true, false), (1..3).map { ReviewService.instance.promptIfDue(study); idle(); prompted() })

        val quiz = QuizKit.model.subjects[0].quizCategories[0].quizzes.loadedQuizzes[0]
        fun afterResult(clear: Boolean): Boolean {
            // Builds a challenge for the first quiz; only the clear flag of its result differs
            // between calls.
            val challenge = QuizKit.app.appType.buildQuizChallengeFrom(quiz).apply { setResult(ChallengeResult().apply { isClear = clear }) }
            QuizApplication.getInstance().externalCollaborator.onChallengeResultInerstitialDestory(study, challenge)
            idle()
            return prompted()
        }
        // A failed result does not prompt, the first cleared result does, and a second cleared
        // result does not.
        assertEquals(listOf(false, true, false), listOf(false, true, true).map(::afterResult))
    }

    @Test
    fun inquiryMailsSupportOrTurnsOnQuestionInquiry() {
        val study = TestScreens.startApp()
        MenuScreens.tapMenu(study, "お問い合わせ")
        assertEquals("お問い合わせの種類を選んでください。", MenuScreens.message)
        // The negative button chooses the general mail inquiry; the positive button, used below,
        // turns on question inquiry instead.
        MenuScreens.press(AlertDialog.BUTTON_NEGATIVE)
        val mail = MenuScreens.chosen(study)
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertArrayEquals(arrayOf("support@bravenix.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("仮免許 学科試験対策(android jp.co.bravenix.menkyokari,Ver1.0)についてのお問い合わせ", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body carries the app ID, and the version and its code separated by a slash.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("App:jp.co.bravenix.menkyokari\nVersion:1.0/1"))

        MenuScreens.tapMenu(study, "お問い合わせ")
        MenuScreens.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("問題の結果画面からお問い合わせができるようになりました。", MenuScreens.message)

        // Answering reaches the result screen, where the inquiry button is now available because
        // the feature was just turned on.
        val challenge = answerFirstQuestion(study)
        challenge.findViewById<View>(R.id.qk_challenge_question_result_question_inquiry_button)!!.performClick()
        assertEquals("メールでお問い合わせしますか？", MenuScreens.message)
        MenuScreens.press(AlertDialog.BUTTON_POSITIVE)
        val body = MenuScreens.chosen(challenge).getStringExtra(Intent.EXTRA_TEXT)!!
        // The mail body must name the question by an ID from category 1 and include a question
        // section; the body itself is the failure message.
        assertTrue(body, Regex("QuestionID:menkyokari_kari_1_\\d\n").containsMatchIn(body) && body.contains("\n[Question]\ndescription:"))
    }
}
