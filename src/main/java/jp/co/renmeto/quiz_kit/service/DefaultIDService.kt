/*
 * Gives the app an ID stored on the device. init reads it from the default shared preferences, and
 * on first run creates a random UUID and stores it. Fetching a remote ID is disabled and does
 * nothing.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizApplication
import java.util.UUID

/**
 * 初回起動時に作った ID を端末内に保存して使う。問い合わせ先のサーバーはないので、リモートからは取得しない。
 */
class DefaultIDService : IDService {

    companion object {
        private const val PREF_KEY_ID = "jp.co.renmeto.quiz_kit.service.DefaultIDService.ID"
    }

    /**
     * Empty until init has run.
     */
    var id: String = ""
        private set

    override val isCallFetchRemote: Boolean = false

    override fun init(application: QuizApplication, context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        id = pref.getString(PREF_KEY_ID, null) ?: UUID.randomUUID().toString().also {
            // apply writes in the background, and the new ID is used at once, before the write
            // finishes.
            pref.edit().putString(PREF_KEY_ID, it).apply()
        }
    }

    override fun fetchRemote(activity: Activity) {
    }
}
