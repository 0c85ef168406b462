/*
 * Shows the splash layout with the version name and a loading indicator, and starts the
 * notification and ID services. It then either loads an app-open or splash interstitial ad, or
 * waits one second, and finally replaces itself with the study activity. On the ad path, control
 * passes to AdListener callbacks, which release the supplier before moving on. onPause discards an
 * ad that has neither loaded nor failed and closes the splash.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * スプラッシュ画面.
 */
class SplashActivity : AdActivity() {

    /**
     * Non-null only while an ad is pending or showing; releaseAd sets it back to null.
     */
    private var adSupplier: AdSupplier? = null

    /**
     * App Open 広告 または スプラッシュインタースティシャル広告を読み込みます.
     */
    private fun loadAd() {
        // The app-open ad is used when its spot is enabled, otherwise a splash interstitial
        // service is created. If the result is null, the study screen opens directly.
        adSupplier =
            if (QuizKit.adManager.appOpenAdSpot.enabled) {
                QuizKit.adManager.appOpenAd
            } else {
                QuizKit.adManager.splashInterstitialAdSpot.createAdService(this)
            }
        val adSupplier = adSupplier
        if (adSupplier == null) {
            goToStudyActivity()
        } else {
            adSupplier.adListener = object : AdListener() {
                override fun onAdClosed() {
                    releaseAd()
                    goToStudyActivity()
                }

                override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                    releaseAd()
                    goToStudyActivity()
                }

                override fun onAdLoaded() {}

                // For the interstitial, a black view replaces the splash content while the ad is
                // up; the loading indicator is hidden in both cases.
                override fun onAdOpened() {
                    if (!QuizKit.adManager.appOpenAdSpot.enabled) {
                        showBlankScreen()
                    }
                    setLoadingVisibility(View.INVISIBLE)
                }
            }
            // Loading starts only after the listener is attached, so every callback goes to this
            // activity.
            this.adSupplier?.load(this)
        }
    }

    /**
     * 広告のリソースを解放します.
     */
    private fun releaseAd() {
        // The listener is cleared before onDestroy, so no further callbacks reach the activity
        // from a destroyed supplier.
        val adSupplier = adSupplier ?: return
        adSupplier.adListener = null
        adSupplier.onDestroy(this)
        this.adSupplier = null
    }

    /**
     * 黒い画面を表示します.
     */
    private fun showBlankScreen() {
        val view = View(this)
        view.setBackgroundColor(Color.BLACK)
        setContentView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * ローディング（ぐるぐるするやつ）の表示を切り替えます.
     *
     * @param visibility
     * View.VISIBLE, View.INVISIBLE, View.GONE のいずれか
     */
    private fun setLoadingVisibility(visibility: Int) {
        findViewById<View?>(R.id.qk_splash_loading)?.visibility = visibility
        findViewById<View?>(R.id.qk_splash_progress)?.visibility = visibility
    }

    /**
     * バージョン名を表示します.
     */
    private fun showVersionName() {
        findViewById<TextView>(R.id.qk_splash_version_name)!!
            .text = QuizKit.app.getHumanReadbleVersionName(this, "Version")
    }

    /**
     * スタディ画面へ遷移します.
     */
    private fun goToStudyActivity() {
        showBlankScreen()
        startActivity(Intent(application, QuizKit.app.appType.studyActivityClass()))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.qk_splash)

        if (AppFrameMetrics.isEnabled()) {
            ScreenHelper.init(this)
        }

        LocalNotificationHandler.handleIntent(intent)
        QuizApplication.getInstance().pushNotificationProcessService = PushNotificationProcessService(this, intent)

        QuizApplication.getInstance().localNotificationService.onApplicationStart(this)

        showVersionName()

        setLoadingVisibility(View.VISIBLE)

        // スプラッシュ処理.
        GlobalScope.launch(Dispatchers.Unconfined) {
            // Unconfined runs this block on the calling main thread until its first suspension.
            // After delay it may resume on another thread, which is why the navigation below is
            // wrapped in withContext(Dispatchers.Main).
            setLoadingVisibility(View.VISIBLE)
            QuizApplication.getInstance().idService.apply {
                // fetchRemote is called only when the ID service flags it, and before any ad
                // decision is made.
                if (this.isCallFetchRemote) {
                    this.fetchRemote(this@SplashActivity)
                }
            }

            // This check uses adEnabled while loadAd chooses by enabled; an ad is loaded when
            // either spot has ads on.
            if (QuizKit.adManager.appOpenAdSpot.adEnabled
                || QuizKit.adManager.splashInterstitialAdSpot.adEnabled
            ) {
                loadAd()
            } else {
                // 広告なしならローディングだけ表示して 1秒後に遷移.
                delay(1000)
                withContext(Dispatchers.Main) {
                    goToStudyActivity()
                }
            }
        }

        QuizApplication.getInstance().externalCollaborator.onCreateAtSplash(applicationContext, this)
    }

    override fun onPause() {
        // The supplier's pause hook runs on every pause. If no load or error event has occurred
        // yet, the ad is released and the splash finishes without opening the study screen.
        adSupplier?.onPause(this)
        adSupplier?.let {
            // 広告の読み込みが終わっていなければ破棄して画面を閉じる.
            if (!it.adLoadOrErrorEventOccurred) {
                releaseAd()
                finish()
            }
        }

        super.onPause()
    }
}
