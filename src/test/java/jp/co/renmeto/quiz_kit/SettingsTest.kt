/*
 * Robolectric tests for the settings screens and for the sound, volume and recognition preferences
 * behind them. Tests reach a settings fragment through MenuScreens, change its preferences or
 * write SharedPreferences directly, then read the effect back through GR.i() or the currentValue
 * helpers of the settings enums. One test seeds cleared progress in two categories, resets one of
 * them through the confirmation dialog, and checks the saved ID string. The
 * QuestionResultSoundFeature fields set by reflection are put back to false after every test, so
 * no later test sees a cached sound answer.
 */
package jp.co.renmeto.quiz_kit

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.appcompat.view.menu.ActionMenuItemView
import jp.co.renmeto.quiz_kit.feature.QuestionResultSoundFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.TextSpeechRecognitionLevel
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Taps the 設定 menu entry on the study screen and returns MenuScreens.openSettings's pair,
     * which callers destructure into the settings activity and its preference fragment.
     */
    private fun openAppSettings() = TestScreens.startApp().let { MenuScreens.tapMenu(it, "設定"); MenuScreens.openSettings(it) }

    @Test
    fun volumesAndSoundSwitchTakeEffectAndPersist() {
        val (settings, fragment) = openAppSettings()
        val bgm = fragment.findPreference<ListPreference>(BGMSoundVolume.KEY)!!
        // The new value must reach GR at once, with no restart: L maps to a BGM volume of 1.0, and
        // the summary shows its label 大.
        bgm.value = "L"
        assertEquals(1.0f, GR.i().bgmSoundVolume)
        assertEquals("大", bgm.summary)
        fragment.findPreference<ListPreference>(SESoundVolume.KEY)!!.value = "Off"
        assertEquals(0f, GR.i().volumeSE)
        fragment.findPreference<SwitchPreferenceCompat>(GR.SOUND_ON_OFF_KEY)!!.isChecked = false
        assertFalse(GR.i().isSoundOn)

        // GR.reset rebuilds the sound object from the activity and a list of sound resources; the
        // assertion after it shows that all three settings are read back from storage rather than
        // lost.
        GR.reset(settings, intArrayOf(R.raw.qk_app_button))
        assertEquals(Triple(false, 1.0f, 0f), Triple(GR.i().isSoundOn, GR.i().bgmSoundVolume, GR.i().volumeSE))
    }

    @Test
    fun volumeLevelsMapToPlayerVolumesWithDefaultsForUnknownValues() {
        // In declaration order the BGM levels give 0, 0.25, 0.5 and 1.0; S yields 0.25 below and L
        // yields 1.0 in the previous test.
        assertEquals(listOf(0f, 0.25f, 0.5f, 1f), BGMSoundVolume.values().map { it.volume })
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        // These values are written straight to preferences, so nothing changes until updateVolume
        // runs on GR and on its OGG player. XL is treated as unknown and is read back as L.
        prefs.edit().putString(BGMSoundVolume.KEY, "S").putString(SESoundVolume.KEY, "M").putString(QuestionSoundVolume.KEY, "XL").commit()
        GR.i().updateVolume(ctx)
        GR.i().oggSoundPlayer.updateVolume(ctx)
        // SE level M gives 0.4.
        assertEquals(0.25f to 0.4f, GR.i().bgmSoundVolume to GR.i().volumeSE)
        assertEquals(QuestionSoundVolume.L, QuestionSoundVolume.currentValue(ctx))
        prefs.edit().remove(BGMSoundVolume.KEY).commit()
        // With the key removed, the BGM level falls back to M.
        assertEquals(BGMSoundVolume.M, BGMSoundVolume.currentValue(ctx))
    }

    @Test
    fun recognitionLevelsReadTheStoredChoiceOrTheDefault() {
        // With nothing stored, both recognition levels default to MIDDLE.
        assertEquals(TegakiRecognitionLevel.MIDDLE to TextSpeechRecognitionLevel.MIDDLE,
            TegakiRecognitionLevel.currentValue(ctx) to TextSpeechRecognitionLevel.currentValue(ctx))
        // nonsense names no latency, so currentValue falls back to Latency1000, while the two
        // valid names are read as stored.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(TegakiRecognitionLevel.KEY, "HIGH")
            .putString(TextSpeechRecognitionLevel.KEY, "LOW").putString(TegakiRecognitionLatency.KEY, "nonsense").commit()
        assertEquals(Triple(TegakiRecognitionLevel.HIGH, TextSpeechRecognitionLevel.LOW, TegakiRecognitionLatency.Latency1000),
            Triple(TegakiRecognitionLevel.currentValue(ctx), TextSpeechRecognitionLevel.currentValue(ctx), TegakiRecognitionLatency.currentValue(ctx)))
    }

    @Test
    fun resetClearsOnlyTheChosenCategorysProgress() {
        val (_, fragment) = openAppSettings()
        // Destructuring takes the first two categories of the first subject; the reset below
        // targets only the first.
        val (first, second) = QuizKit.model.subjects[0].quizCategories
        for (quiz in first.quizzes.loadedQuizzes + second.quizzes.loadedQuizzes) {
            // Marks every question as challenged and cleared, and updateStatus recomputes the quiz
            // from them; saveQuiz then persists this, so the reset has to change stored data and
            // not only memory.
            quiz.questions.forEach { it.isChallenged = true; it.isCleared = true }
            quiz.updateStatus()
        }
        QuizKit.model.saveQuiz()

        // The reset entry is found by its title, which carries the category name; clicking it only
        // opens a confirmation, and the positive button performs the reset.
        MenuScreens.preferences(fragment).first { it.title == "1. 信号と標識をリセット" }.performClick()
        assertTrue(MenuScreens.message.startsWith("1. 信号と標識の学習記録"))
        MenuScreens.press(AlertDialog.BUTTON_POSITIVE)

        // After the reset, the first category counts every question as unchallenged again, while
        // the second still has none unchallenged.
        assertEquals(first.questionsCount to 0, first.unchallengedQuestionsCount to second.unchallengedQuestionsCount)
        // Cleared IDs are kept as one string in a named preferences file; the first category's
        // question IDs must be gone from it and the second's kept.
        val saved = ctx.getSharedPreferences("jp.co.bravenix.menkyokari_pref", Context.MODE_PRIVATE).getString("CLEARED_QUESTIONS_IDS", "")!!
        assertTrue(!saved.contains("menkyokari_kari_1_") && saved.contains("menkyokari_kari_2_"))
    }

    @Test
    fun versionAndLicenseOpeningTextActivity() {
        val (settings, fragment) = openAppSettings()
        val prefs = MenuScreens.preferences(fragment)
        // The exact summary string is compared, including the trailing space after the version
        // code.
        assertEquals("仮免許 学科試験対策 1.0 1 ", prefs.first { it.title == "バージョン情報" }.summary)
        prefs.first { it.title == "License" }.performClick()
        // License opens a separate text activity, taken from the intent the settings screen
        // started.
        val text = TestScreens.open(TestScreens.awaitNextStarted(settings)!!)
        assertEquals("License", text.title)
        assertTrue(text.findViewById<TextView>(R.id.qk_text_text)!!.text.startsWith("効果音・BGMの著作権"))
    }

    /** As in an app whose questions carry sounds: QuestionResultSoundFeature's cached answer. */
    private fun questionResultSound(on: Boolean) = listOf("checked", "hasSound").forEach {
        // Sets the same Boolean on both private fields by reflection, so the feature behaves as if
        // its cached check had already run with that result.
        QuestionResultSoundFeature::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(QuestionResultSoundFeature, on)
    }

    /**
     * Runs after every test, so the true set by the sound-button test cannot carry over into the
     * next test in the same process.
     */
    @After
    fun forgetQuestionResultSound() = questionResultSound(false)

    @Test
    fun soundButtonOpensTheSoundSettingsWhenQuestionsHaveSounds() {
        questionResultSound(true)
        val study = TestScreens.startApp()
        // The sound on/off item is found among the toolbar's action views by ID; with question
        // sounds present, clicking it opens the sound settings.
        TestScreens.views(study.window.decorView).filterIsInstance<ActionMenuItemView>().single { it.id == R.id.qk_menu_sound_onoff }.performClick()
        val fragment = MenuScreens.openSettings(study).second as SoundSettingsFragment
        val prefs = MenuScreens.preferences(fragment)
        // The sound page shows the question volume and the silent-mode note, but neither the reset
        // group nor the other group of the main settings page.
        assertTrue(prefs.any { it.key == QuestionSoundVolume.KEY } && prefs.any { it.summary == "マナーモード中は音が鳴りません。" })
        assertFalse(prefs.any { it.title == "学習記録のリセット" || it.title == "その他" })
    }
}
