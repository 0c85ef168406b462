/*
 * Shows a banner-style ad full screen inside a dialog, with a close button drawn over its top-left
 * corner. newInstance stores the spot in the arguments bundle, and onCreateView reads it back.
 * onCreateView then builds and loads the ad view and attaches a listener that forwards each
 * callback to the public adListener, marking isReady once the ad has loaded. Pressing the close
 * button reports onAdClosed and then dismisses the dialog.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R

open class AppKitBannerInterstitialDialogFragment : DialogFragment() {
    /**
     * Receives the forwarded ad callbacks; while it is null, events are dropped.
     */
    var adListener: AdListener? = null
        internal set
    /**
     * Becomes true only after the inner view reports onAdLoaded, and nothing here resets it.
     */
    var isReady: Boolean = false
        private set

    protected fun getAdSpotOnCreateView(args: Bundle?): AdSpot {
        // Throws if no arguments were set; a missing adSpot entry falls back to AdSpot.nullAdSpot.
        return (args!!.getParcelable<Parcelable>("adSpot") as AdSpot?) ?: AdSpot.nullAdSpot
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The ak_ad_interstitial style decides how the dialog window looks.
        return Dialog(activity!!, R.style.ak_ad_interstitial)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val adSpot = getAdSpotOnCreateView(arguments)

        val adView = adSpot.createAdView(requireActivity())
        // The forwarding listener is attached before load so that load results reach adListener.
        setAdListenerOnCreateView(adView)
        adView.load(requireActivity())
        val color = Color.argb(255, 10, 10, 10)

        val btn: ImageButton = ImageButton(activity)
        btn.setScaleType(ImageView.ScaleType.FIT_XY)
        btn.setImageResource(R.drawable.ak_close_button)
        btn.setPadding(0, 0, 0, 0)
        // The button is square, with each side taken from the qk_button_size dimension.
        val size: Int = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(size, size)
        // The button sits at the top left.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        // The ad view and the button share the same near-black background, so the button blends
        // into the ad.
        adView.setBackgroundColor(color)
        btn.setBackgroundColor(color)
        adView.addView(btn, layoutParams)
        setCloseButtonListenerOnCreateView(btn)

        return adView
    }

    protected fun setAdListenerOnCreateView(adView: AdView) {
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                if (adListener != null) {
                    adListener!!.onAdFailedToLoad(errorCode, errorDescription)
                }
            }

            override fun onAdLoaded() {
                // isReady is set before forwarding, so a listener that checks it inside onAdLoaded
                // sees true.
                isReady = true
                if (adListener != null) {
                    adListener!!.onAdLoaded()
                }
            }

            override fun onAdClicked() {
                if (adListener != null) {
                    adListener!!.onAdClicked()
                }
            }

            override fun onAdClosed() {
                if (adListener != null) {
                    adListener!!.onAdClosed()
                }
            }

            override fun onAdLeftApplication() {
                if (adListener != null) {
                    adListener!!.onAdLeftApplication()
                }
            }
        }
    }

    protected fun setCloseButtonListenerOnCreateView(closeButton: ImageButton) {
        closeButton
            .setOnClickListener(View.OnClickListener {
                if (adListener != null) {
                    adListener!!.onAdClosed()
                }
                if (dialog != null) {
                    // Calls onDismiss directly with the current dialog, after the close event has
                    // been reported.
                    onDismiss(dialog!!)
                }
            })
    }

    companion object {
        fun newInstance(adSpot: AdSpot): AppKitBannerInterstitialDialogFragment {
            // The spot goes through the arguments bundle, which requires AdSpot to be Parcelable
            // and lets it be read again when the fragment is recreated.
            val appKitBannerInterstitialDialogFragment = AppKitBannerInterstitialDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("adSpot", adSpot)
            appKitBannerInterstitialDialogFragment.setArguments(bundle)
            return appKitBannerInterstitialDialogFragment
        }
    }
}
