/*
 * Decides when an ad from an AdSpot should be shown by counting executions: first after
 * initialCount runs, then after every intervalCount runs. An Executor loads the ad service once
 * the count is met and shows it later. The Executor's hasAd, loadAdIfMet and showAdWithAction
 * share the outer isMetAd flag and counter, so loadAdIfMet must run before showAdWithAction can
 * show anything. Closing the ad clears the flag and counting starts over.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.GR

class ActionWithWallAd(private val adSpot: AdSpot,
                          val initialCount: Int,
                          val intervalCount: Int) {

    internal var isMetAd = false

    private var isFirstMet = true
    private var execCount = 0

    fun createExecutor(): Executor {
        return Executor()
    }

    interface AdEventAction {
        fun onAdOpened()
        fun onNoAdAction()
    }

    /**
     * With initialCount 3 and intervalCount 5, the flag turns true on the third call. The counter
     * then resets and the flag turns true again five calls later. While the flag is true, calls
     * return early, so counting pauses until the ad closes.
     */
    fun updateIsMetAd() {
        if (isMetAd) {
            return
        }
        execCount++
        if (isFirstMet) {
            if (initialCount == execCount) {
                isFirstMet = false
                isMetAd = true
            }
        } else {
            isMetAd = (intervalCount == execCount)
        }
        if (isMetAd) {
            execCount = 0
        }
    }

    inner class Executor {

        private var adWall: AdService? = null

        fun hasAd(): Boolean {
            return adSpot.adEnabled && isMetAd && adWall?.isReady() == true
        }

        fun loadAdIfMet(activity: Activity) {
            if (!adSpot.adEnabled) {
                return
            }
            updateIsMetAd()
            if (isMetAd) {
                if (adSpot.adEnabled && adWall == null) {
                    adWall = adSpot.createAdService(activity)
                    adWall?.load(activity)
                }
            }
        }

        fun showAdWithAction(action: AdEventAction) {
            // With no ad service, either ads are disabled or the count was never met, so the
            // caller's fallback runs at once.
            adWall?: let {
                action.onNoAdAction()
                return
            }
            if (adWall?.isReady() == true) {
                GR.i().stopAllMusic()
                adWall?.adListener = object : AdListener() {
                    override fun onAdOpened() {
                        action.onAdOpened()
                    }

                    // Clearing both lets the next loadAdIfMet resume counting and create a fresh
                    // ad service.
                    override fun onAdClosed() {
                        isMetAd = false
                        adWall = null
                    }
                }
                adWall?.show()
            } else {
                action.onNoAdAction()
            }
        }

    }

}
