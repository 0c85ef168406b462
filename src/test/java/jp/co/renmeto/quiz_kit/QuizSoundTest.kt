/*
 * Robolectric tests of the app's sounds: the BGM of the list screens, a challenge's sound effects,
 * the sound on/off menu item and the stored volumes. GR.i() holds the BGM ExoPlayer and the ogg
 * sound player, and the tests read their private players by reflection. The SoundPool shadow then
 * tells which resource was played and at what left volume.
 */
package jp.co.renmeto.quiz_kit

import android.media.SoundPool
import androidx.preference.PreferenceManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import jp.co.renmeto.quiz_kit.QuizDriver.answer
import jp.co.renmeto.quiz_kit.TestScreens.idle
import jp.co.renmeto.quiz_kit.QuizDriver.next
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizSoundTest {
    private fun pool() = shadowOf(QuizDriver.field<SoundPool>(GR.i().oggSoundPlayer, "soundPool"))
    private fun bgm() = QuizDriver.field<SimpleExoPlayer>(GR.i(), "bgmExoPlayer")
    /**
     * Lists the left volume of each playback of the resource, in order; the list is empty if it
     * was never played.
     */
    private fun volumes(resId: Int) = pool().getResourcePlaybacks(resId).map { it.leftVolume }

    /** ExoPlayer loads on its own threads in real time. */
    private fun bgmPlaying(): Boolean {
        // Polls at most 50 times, about ten seconds in all.
        repeat(50) { if (bgm().isPlaying) return true; idle(100); Thread.sleep(100) }
        return false
    }

    @Test
    fun bgmAnswerAndResultSounds() {
        val list = QuizDriver.challengeList()
        assertTrue(bgmPlaying())
        // With the default settings the BGM plays at 0.5.
        assertEquals(0.5f, bgm().volume)

        val a = QuizDriver.startQuiz(list, "menkyokari_kari_1_q1")
        // Starting a challenge leaves the BGM player idle.
        assertEquals(Player.STATE_IDLE, bgm().playbackState)
        assertTrue(pool().wasResourcePlayed(R.raw.qk_challenge_question))
        // One right answer and two wrong: the maru effect plays once and the batsu effect twice,
        // each at the default 0.4.
        QuizDriver.play(a, true, false, false)
        assertEquals(listOf(0.4f), volumes(R.raw.qk_challenge_question_answer_maru))
        assertEquals(listOf(0.4f, 0.4f), volumes(R.raw.qk_challenge_question_answer_batsu))
        assertEquals(2, a.challenge.result!!.level)
        assertTrue(pool().wasResourcePlayed(R.raw.qk_challenge_result_level_2))
    }

    @Test
    fun soundSwitchAndVolumes() {
        val subject = TestScreens.startApp()
        assertTrue(bgmPlaying())
        // Turning the sound off also stores false under GR.SOUND_ON_OFF_KEY and stops the BGM.
        QuizDriver.tapMenu(subject, R.id.qk_menu_sound_onoff)
        assertFalse(GR.i().isSoundOn)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(subject).getBoolean(GR.SOUND_ON_OFF_KEY, true))
        assertEquals(Player.STATE_IDLE, bgm().playbackState)

        TestScreens.tapCell(subject) { (it.studyObject as? QuizCategory)?.id == "menkyokari_kari_1" }
        val list = TestScreens.open(TestScreens.awaitNextStarted(subject)!!)
        val a = QuizDriver.startQuiz(list, "menkyokari_kari_1_q1")
        answer(a, true)
        // With the sound off, the answer plays no effect.
        assertEquals(listOf<Float>(), volumes(R.raw.qk_challenge_question_answer_maru))

        // The sound settings store a volume and have GR read it again.
        QuizDriver.tapMenu(subject, R.id.qk_menu_sound_onoff)
        PreferenceManager.getDefaultSharedPreferences(subject).edit()
            .putString(SESoundVolume.KEY, SESoundVolume.L.name).putString(BGMSoundVolume.KEY, BGMSoundVolume.Off.name).commit()
        GR.i().updateVolume(subject)
        GR.i().oggSoundPlayer.updateVolume(subject)
        next(a)
        answer(a, true)
        // SE volume L plays the effect at 1.0.
        assertEquals(listOf(1.0f), volumes(R.raw.qk_challenge_question_answer_maru))
        QuizDriver.back(list)
        // With the BGM set to Off, the player stays idle when the list comes back.
        assertEquals(Player.STATE_IDLE, bgm().playbackState)
    }
}
