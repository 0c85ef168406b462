/*
 * Checks the study screen's toolbar menu: the entries of a release build, the settings screen it
 * opens, the sound toggle and its saved preference, and the debug settings that appear only when
 * the app info has FLAG_DEBUGGABLE. Tests reach the screens through the MenuScreens and
 * TestScreens helpers. Because the flag is set on the shared application info, the @After hook
 * clears it so each test starts as a release build.
 */
package jp.co.renmeto.quiz_kit

import android.content.pm.ApplicationInfo
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.setting.AppSettingsFragment
import jp.co.renmeto.quiz_kit.setting.DebugSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val appInfo get() = RuntimeEnvironment.getApplication().applicationInfo

    @After
    fun releaseBuild() {
        // Clears only the debuggable bit and leaves the other flags as they were.
        appInfo.flags = appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
    }

    @Test
    fun menuOffersTheEntriesTheFlagsEnableAndSettingsOpensTheAppSettings() {
        val study = TestScreens.startApp()
        // This is the release list: no debug entry appears, because the flag is off here.
        assertEquals(listOf("設定", "よくある質問", "お問い合わせ", "レビューで応援する", "友達にすすめる", "プライバシーポリシー", "キャンセル"),
            MenuScreens.openMenu(study).map { it.text.toString() })
        MenuScreens.tapMenu(study, "設定")
        assertTrue(MenuScreens.openSettings(study).second is AppSettingsFragment)
    }

    @Test
    fun soundButtonTogglesSoundAndKeepsIt() {
        val study = TestScreens.startApp()
        fun button() = TestScreens.views(study.window.decorView).filterIsInstance<ActionMenuItemView>().single { it.id == R.id.qk_menu_sound_onoff }
        // Sound is on at start.
        assertTrue(GR.i().isSoundOn)
        button().performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(GR.i().isSoundOn)
        // The new state is also saved in the default shared preferences under SOUND_ON_OFF_KEY.
        // The default of true means a missing key would fail this check, so the key must have been
        // written as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(study).getBoolean(GR.SOUND_ON_OFF_KEY, true))
        // The button's icon changes to the volume-off drawable.
        assertEquals(R.drawable.ic_volume_off_white_24dp, shadowOf(button().itemData.icon).createdFromResId)
        button().performClick()
        // A second tap turns the sound back on.
        assertTrue(GR.i().isSoundOn)
    }

    @Test
    fun debugBuildMenuOpensTheDebugSettings() {
        // Set before the app starts, so the menu built at start includes "デバッグ設定".
        appInfo.flags = appInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val study = TestScreens.startApp()
        MenuScreens.tapMenu(study, "デバッグ設定")
        val (settings, fragment) = MenuScreens.openSettings(study)
        val prefs = MenuScreens.preferences(fragment as DebugSettingsFragment)

        prefs.first { it.title == "DebugInformation" }.performClick()
        val text = TestScreens.open(TestScreens.awaitNextStarted(settings)!!)
        // The debug information screen shows the device configuration, which includes
        // screenSize=normal under Robolectric's default.
        assertTrue(text.findViewById<TextView>(R.id.qk_text_text)!!.text.contains("screenSize=normal"))

        // The preference whose summary is "合格" marks subject 0 as passed while leaving it
        // unfinished.
        prefs.first { it.summary == "合格" }.performClick()
        val subject = QuizKit.model.subjects[0]
        assertTrue(subject.isPassed && !subject.isFinished)

        prefs.first { it.title == "問題文が長い問題" }.performClick()
        // This entry starts QuizChallengeActivity straight from the settings screen.
        assertEquals(QuizChallengeActivity::class.java.name, TestScreens.awaitNextStarted(settings)!!.component!!.className)
    }
}
