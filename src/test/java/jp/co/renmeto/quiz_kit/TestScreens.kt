package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import org.robolectric.Robolectric
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Test helpers: the views of a screen, and a picture of it. */
object TestScreens {
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The next activity [activity] starts, waiting up to [seconds] of real time: the splash waits with coroutines'
     * delay, which runs on real time, then posts to the main looper. A full-screen ad it shows on the way (the splash
     * ad) is closed as a person would ([closeAd]).
     */
    fun awaitNextStarted(activity: Activity, seconds: Int = 5): Intent? {
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            closeAd(activity)
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /** Advances the main looper's clock by [ms], running what falls due. */
    fun idle(ms: Long = 1000) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** The texts shown under [root]. */
    fun texts(root: View) = views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** Runs the app from its launcher, as a person would, to the first study screen. */
    fun startApp(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return open(awaitNextStarted(splash)!!)
    }

    /**
     * Closes the full-screen placeholder ad (stubs/standin) that [host] opened, as a person would: the ad's screen
     * comes up over [host], which pauses; after a moment 閉じる closes it and [host] resumes. False when [host] opened
     * no ad.
     */
    /** Called with each placeholder ad screen before [closeAd] closes it (the start command pictures it). */
    var onAdShown: (Activity) -> Unit = {}

    fun closeAd(host: Activity): Boolean {
        if (shadowOf(host).peekNextStartedActivity()?.component?.className != "standin.PlaceholderAdActivity") return false
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(host)
        val ad = open(shadowOf(host).nextStartedActivity)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        onAdShown(ad)
        views(ad.window.decorView).first { it.contentDescription == "閉じる" }.performClick()
        if (!host.isFinishing) instrumentation.callActivityOnResume(host)
        ShadowLooper.idleMainLooper()
        return true
    }

    /** Sets QuizKit up as QuizApplication does for an app built with [appType] in qk_app_type (data reloaded). */
    fun useAppType(appType: jp.co.renmeto.quiz_kit.service.AppType) {
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        val info = ctx.packageManager.getPackageInfo(ctx.packageName, android.content.pm.PackageManager.GET_META_DATA)
        QuizKit.initialize(ctx, jp.co.renmeto.quiz_kit.model.ApplicationInformation(ctx, info, appType),
            QuizKit.style, QuizKit.adManager, QuizKit.tracker)
    }

    /** Starts the app as one built with [appType]: [useAppType], then [startApp]. */
    fun startAppAs(appType: jp.co.renmeto.quiz_kit.service.AppType): Activity {
        useAppType(appType)
        return startApp()
    }

    /** Creates, starts and resumes the activity that [intent] names. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    /** The view models of the screen's list or grid cells. */
    fun cells(activity: Activity): List<CellViewModel<*>> {
        val list = views(activity.window.decorView).filterIsInstance<AdapterView<*>>().first()
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as CellViewModel<*> }
    }

    /** Taps the first cell whose view model matches, as a person's tap on the list does, and idles the looper. */
    fun tapCell(activity: Activity, match: (CellViewModel<*>) -> Boolean) {
        val list = views(activity.window.decorView).filterIsInstance<AdapterView<*>>().first()
        val position = (0 until list.adapter.count).first { match(list.adapter.getItem(it) as CellViewModel<*>) }
        list.adapter.getView(position, null, list).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Taps the list row that shows [text], as a person does: the list is scrolled until a row of some height shows it.
     */
    fun tapRow(activity: Activity, text: String) {
        val list = views(activity.window.decorView).filterIsInstance<AbsListView>().first()
        repeat(list.adapter.count) {
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.height > 0 && text in texts(it) }
            if (row != null) {
                row.performClick()
                ShadowLooper.idleMainLooper()
                return
            }
            list.scrollListBy(list.height / 2)
            idle(100)
        }
        throw AssertionError("no row shows $text")
    }

    /** Draws the activity's window into target/screens/<name>.png (needs Robolectric's native graphics). */
    fun capture(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screens.dir") ?: "target/screens").apply { mkdirs() }
        return File(dir, "$name.png").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
