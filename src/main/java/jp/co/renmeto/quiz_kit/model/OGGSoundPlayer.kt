/*
 * Plays short sound effects from raw resources through a SoundPool. Each resource ID is loaded
 * once and mapped to its pool sound ID. play looks that ID up and plays it at the current volume.
 * Nothing sounds until on is set to true, and release frees the pool.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume

class OGGSoundPlayer(context: Context, resIDs: IntArray) {
    var volume = 0f
        private set
    var on = false
    private val soundPool: SoundPool
    private val soundIDMapper: SparseIntArray
    private fun buildSoundPool(poolMax: Int): SoundPool {
        val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        return SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(poolMax)
                .build()
    }

    fun addSounds(context: Context, addingResIDs: IntArray) {
        addingResIDs.forEach { resID ->
            soundIDMapper.put(
                resID,
                soundPool.load(context, resID, 1))
        }
    }

    fun play(resID: Int) {
        if (!on) {
            return
        }
        if (resID == 0) {
            return
        }
        // SparseIntArray returns 0 for an unknown key, so a resource that was never loaded is
        // skipped.
        val soundID = soundIDMapper[resID]
        if (soundID != 0) {
            // Both channels use the same volume, with priority 1, no loop and normal rate.
            soundPool.play(soundID, volume, volume, 1, 0, 1f)
        }
    }

    fun release() {
        soundPool.release()
    }

    /* 音量を変更する */
    fun updateVolume(context: Context) {
        // Read from the sound-effect setting. Call this again after that setting changes.
        volume = SESoundVolume.currentValue(context).volume
    }

    init {
        // The maximum number of streams equals the initial count. Sounds added later through
        // addSounds do not raise it.
        soundPool = buildSoundPool(resIDs.size)
        soundIDMapper = SparseIntArray(resIDs.size)
        for (resID in resIDs) {
            soundIDMapper.put(
                resID, soundPool.load(context, resID, 1)
            )
        }
        updateVolume(context)
    }
}
