/*
 * Holds the app-wide sound state as one shared instance, which reset must create before i()
 * returns it. At construction it reads the sound-on flag and question level from default
 * SharedPreferences and loads both volume settings. A single ExoPlayer plays one-off question
 * sounds, and a second one plays background music. The sound-on flag is mirrored into
 * OGGSoundPlayer and written back to preferences whenever it changes.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume

import kotlin.jvm.JvmStatic

class GR private constructor(context: Context, soundPoolIDs: IntArray) {
    /**
     * Default volume for play, refreshed from the question-volume setting by updateVolume.
     */
    private var mQuestionSoundVolume = 0f
    val oggSoundPlayer: OGGSoundPlayer = OGGSoundPlayer(context, soundPoolIDs)
    private val exoPlayer: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    private val bgmExoPlayer: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build().apply { this.setRepeatMode(1)}
    var bgmSoundVolume = 0f
        private set
    val questionLevel: QuestionLevel
    val volumeSE: Float
        get() {
            return oggSoundPlayer.volume
        }
    var isSoundOn = false
        private set

    /**
     * Generates a Java overload without volume, which then uses the current question volume.
     */
    @JvmOverloads
    fun play(context: Context, resourceID: Int, volume: Float = mQuestionSoundVolume) {
        if (resourceID == 0) {
            return
        }
        if (!isSoundOn) {
            return
        }
        // Volumes at or below 0.1 are silent: 0.1 returns here, while 0.11 plays.
        if (volume <= 0.1f) {
            return
        }
        playExoPlayer(context, exoPlayer, resourceID, volume)
    }

    private fun playExoPlayer(context: Context, exoPlayer: SimpleExoPlayer, resId:Int, volume:Float) {
        // A player already set to play is stopped first, so each call restarts playback with the
        // new resource.
        if (exoPlayer.playWhenReady) {
            exoPlayer.stop()
        }
        // A fresh media source is built for every call, from the raw resource id turned into a
        // URI.
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.packageName)
        )
        val sourceFactory: ProgressiveMediaSource.Factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        val mediaItem: MediaItem = MediaItem.Builder().setUri(RawResourceDataSource.buildRawResourceUri(resId)).build()
        val source: ProgressiveMediaSource = sourceFactory.createMediaSource(mediaItem)
        exoPlayer.volume = volume
        exoPlayer.setMediaSource(source)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun playBGM(context: Context, resID: Int) {
        if (resID == 0) {
            return
        }
        if (!isSoundOn) {
            return
        }
        // BGM that is already playing is left running, so repeated calls such as playStudyBGM from
        // several screens do not restart it.
        if (bgmExoPlayer.isPlaying) {
            return
        }
        if (bgmSoundVolume <= 0.1f) {
            return
        }
        playExoPlayer(context, bgmExoPlayer, resID, i().bgmSoundVolume)
    }

    fun playStudyBGM(context:Context) {
        playBGM(context, R.raw.qk_study_bgm)
    }

    fun toggleSoundOn(context: Context) {
        setIsSoundOn(context, !isSoundOn)
    }

    /**
     * The new value is written with apply, which saves asynchronously; turning sound off stops
     * only the BGM player, not a question sound already playing.
     */
    fun setIsSoundOn(context: Context, isSoundOn: Boolean) {
        this.isSoundOn = isSoundOn
        oggSoundPlayer.on = isSoundOn
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val e: SharedPreferences.Editor = sp.edit()
        e.putBoolean(SOUND_ON_OFF_KEY, isSoundOn)
        e.apply()
        if (!isSoundOn) {
            stopBGM()
        }
    }

    fun release() {
    }

    fun stopBGM() {
        if (bgmExoPlayer.playWhenReady) {
            bgmExoPlayer.stop()
        }
    }

    @Synchronized
    fun stopSounds() {
        if (exoPlayer.playWhenReady) {
            exoPlayer.stop()
        }
    }

    fun stopAllMusic() {
        stopBGM()
        stopSounds()
    }

    /**
     * Must run again after the volume settings change, because play and playBGM read these cached
     * fields.
     */
    fun updateVolume(context: Context?) {
        bgmSoundVolume = BGMSoundVolume.currentValue(context).volume
        mQuestionSoundVolume = QuestionSoundVolume.currentValue(context).volume
    }

    init {
        val sharedPref = PreferenceManager
            .getDefaultSharedPreferences(context)
        // A missing key means sound is on.
        isSoundOn = sharedPref.getBoolean(SOUND_ON_OFF_KEY, true)
        val questionLevelString = sharedPref.getString(
            QUESTION_LEVEL,
            context.getString(R.string.qk_challenge_question_level)
        )
        // The fallback covers only a null string; a stored name that is not a QuestionLevel
        // constant makes valueOf throw IllegalArgumentException.
        questionLevel = QuestionLevel.valueOf(questionLevelString ?: "QUESTION_LEVEL_EASY")
        oggSoundPlayer.on = isSoundOn
        updateVolume(context)
    }

    companion object {
        /**
         * Calling i() before any reset throws UninitializedPropertyAccessException.
         */
        private lateinit var mInstance: GR

        @JvmStatic
        @Synchronized
        fun reset(context: Context, soundPoolIDs: IntArray) {
            // Each call builds a new instance, which rereads preferences and volumes.
            mInstance = GR(context, soundPoolIDs)
        }

        @JvmStatic
        fun i(): GR {
            return mInstance
        }
        const val SOUND_ON_OFF_KEY = "GR#isSoundOn"
        const val QUESTION_LEVEL = "GR#questionLevel"
    }
}
