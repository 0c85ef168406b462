/*
 * A settings screen that does not extend CommonActivity but repeats its full-screen window,
 * toolbar, up navigation and music handling. The layout comes from an intent extra, so the
 * companion launchers open the same activity with the app, sound or debug settings layout. It
 * tracks itself as the settings page each time it is created.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR

class SettingsActivity : AppCompatActivity() {
    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hardware volume keys then adjust the music stream used for the background music.
        volumeControlStream = AudioManager.STREAM_MUSIC

        setupWindow()
        // The default means a start without the extra shows the app settings layout.
        val layoutResID = intent.getIntExtra(
            "SettingsActivityLayoutResID",
            R.layout.qk_settings_app
        )
        setContentView(layoutResID)

        val toolbar = findViewById<Toolbar>(R.id.qk_toolbar)
        setSupportActionBar(toolbar)

        title = getString(R.string.qk_settings)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        QuizKit.tracker.trackPage(this, "settings", "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Override onPause() to stop Background Music.
     */
    override fun onPause() {
        GR.i().stopAllMusic()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Music starts on every resume and stops in onPause, so it plays only while this screen is
        // in front.
        GR.i().playStudyBGM(applicationContext)
    }

    companion object {
        /**
         * The layout id is stored under the same key that onCreate reads.
         */
        private fun internalStart(activity: Activity, layoutResID: Int) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("SettingsActivityLayoutResID", layoutResID)
            activity.startActivity(intent)
        }

        fun launch(activity: Activity) {
            internalStart(activity, R.layout.qk_settings_app)
        }

        fun launchSoundSettings(activity: Activity) {
            internalStart(activity, R.layout.qk_settings_sound)
        }

        fun launchDebugSettings(activity: Activity) {
            internalStart(activity, R.layout.qk_settings_debug)
        }
    }
}
