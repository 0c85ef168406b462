package jp.co.renmeto.quiz_kit

import android.app.Activity
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start command (see README): runs the app from its launcher under Robolectric, follows each activity that is
 * started and writes a picture of each screen to target/screens/. Not part of `mvn test`'s default set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    @Test
    fun run() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var step = 1
        TestScreens.onAdShown = { ad -> println("screen: " + TestScreens.capture(ad, "%02d_Ad".format(step++))) }
        while (true) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            println("screen: " + TestScreens.capture(activity, "%02d_%s".format(step++, activity.javaClass.simpleName)))
            val next = TestScreens.awaitNextStarted(activity) ?: break
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
        }
    }
}
