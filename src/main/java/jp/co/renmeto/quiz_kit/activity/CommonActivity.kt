/*
 * Base screen for activities that share a full-screen window, a toolbar, an optional footer banner
 * ad, background music and page tracking. onCreate fixes the order of setup: window features, the
 * subclass layout, the action bar, footer visibility, the subclass's setupContent, the action bar
 * colour, and finally the banner and tracking. Subclasses supply the layout, the page name and
 * detail, whether a footer banner is wanted, and their own content. They can also turn off music
 * or tracking, or supply a style. Music starts in onResume and stops in onPause, and onStart,
 * onResume and onPause are forwarded to the application's external collaborator.
 */
package jp.co.renmeto.quiz_kit.activity

import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenHelper

abstract class CommonActivity : AdActivity() {
    /**
     * These lazy lookups run on first use, which must come after setContentView. The !! throws if
     * the layout has no toolbar.
     */
    protected val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.qk_toolbar)!! }
    private val baseView: LinearLayout by lazy { findViewById<LinearLayout>(R.id.qk_base_linear_layout)!! }
    private val footerView: ViewGroup? by lazy { findViewById<View>(R.id.qk_footer) as ViewGroup }
    protected var adView: AdView? = null
        private set
    protected val isPopup: Boolean by lazy { ActivityTransitions.isPopup(intent) }
    /**
     * Zero when there is no footer, no banner is wanted, the ad spot is off, or adView is still
     * null. Otherwise it is the banner height in dp, scaled and rounded up. Being lazy, the value
     * is fixed the first time it is read.
     */
    private val footerBannerHeight: Int by lazy {
        if (footerView == null) {
            return@lazy 0
        } else if (!hasFooterBanner()) {
            return@lazy 0
        }
        if (QuizKit.adManager.footerBannerAdSpot.adEnabled) {
            ScreenHelper.scaleCeil(adView?.footerBannerHeightDp ?: 0)
        } else 0
    }

    protected open val isBgmEnabled: Boolean
        get() = true

    protected abstract val layoutResId: Int

    protected open val style: QKStyle?
        get() = null

    abstract val pageName: String

    abstract val pageDetail: String

    /**
     * @return true the activity has ad banner so uses footer layout. false otherwise.
     */
    protected abstract fun hasFooterBanner(): Boolean

    /**
     * Override this method to add activity specific contents.
     */
    protected abstract fun setupContent()

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Hardware volume keys then adjust the music stream used for the background music.
        volumeControlStream = AudioManager.STREAM_MUSIC

        setupWindow()
        setContentView(layoutResId)
        setSupportActionBar(toolbar)
        setupActionBar()
        // ad view, footer, and other view settings for all activities
        if (!resources.getBoolean(R.bool.qk_ad_enabled) &&
            !resources.getBoolean(R.bool.qk_footer_view_force_enabled)
        ) {
            // Hidden here only when ads are disabled and the force flag is also off.
            footerView?.visibility = View.GONE
        }

        // setup others
        setupContent()

        // Apply the style's primaryColor to the ActionBar
        applyActionBarStyle()

        // Footer banner Ad
        if (footerView != null) {
            // A banner is added only if the subclass wants one and the footer ad spot is enabled.
            // Otherwise the footer is hidden, even when the force flag kept it visible above.
            if (hasFooterBanner() && QuizKit.adManager.footerBannerAdSpot.adEnabled) {
                // The footer must be a LinearLayout, so its gravity can pin the banner to the
                // bottom centre.
                val baseVGroup = footerView as LinearLayout
                baseVGroup.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

                val adView = QuizKit.adManager.footerBannerAdSpot.createAdView(this)
                adView.load(this)
                footerView?.addView(
                    adView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ScreenHelper.scaleCeil(adView.footerBannerHeightDp)
                    )
                )
                // Kept so subclasses can reach the banner; it stays null when no banner is added.
                this.adView = adView
            } else {
                footerView?.visibility = View.GONE
            }
        }

        if (shouldTrackPage()) {
            QuizKit.tracker.trackPage(this, pageName, pageDetail)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        GR.i().stopAllMusic()
        // Music is stopped before the collaborator is told, and super.onPause runs last.
        QuizApplication.getInstance().externalCollaborator.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so music starts again when the user returns from another screen.
        playBgm()

        QuizApplication.getInstance().externalCollaborator.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        QuizApplication.getInstance().externalCollaborator.onStart(this)
    }

    open fun playBgm() {
        // Does nothing when the subclass turns music off or when sound is switched off.
        if (!isBgmEnabled) return
        val soundManager = GR.i()
        if (soundManager.isSoundOn) {
            soundManager.playStudyBGM(applicationContext)
        }
    }

    open fun setupActionBar() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    fun applyActionBarStyle() {
        // With no style, the action bar keeps its theme colour.
        val style = this.style ?: return

        if (supportActionBar != null) {
            supportActionBar!!.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(this, style.primaryColorResID))
            )
        }
    }

    /**
     * Subclasses that track the page themselves, such as HTMLActivity, return false so onCreate
     * does not track the page a second time.
     */
    open fun shouldTrackPage(): Boolean {
        return true
    }
}
