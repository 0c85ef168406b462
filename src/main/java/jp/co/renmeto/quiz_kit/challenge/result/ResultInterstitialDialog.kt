/*
 * Shows the challenge result as a full-screen interstitial dialog fragment that attaches only to a
 * ChallengeActivity. putResultArguments packs the result into the arguments; onCreateView inflates
 * the layout, binds image, score and sub-score from them, and adds a banner ad. onDestroyView
 * detaches the activity's shared ad view, and onDetach notifies the external collaborator before
 * dropping the activity reference.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcHelper
import jp.co.renmeto.quiz_kit.model.GR

abstract class ResultInterstitialDialog : DialogFragment() {
    private var resultImageView: ImageView? = null
    /**
     * Set in onAttach and cleared in onDetach; the ad code treats null as no activity and skips
     * its work.
     */
    private var challengeActivity: ChallengeActivity? = null

    @get:LayoutRes
    open val layoutResId: Int = R.layout.qk_challenge_result_interstitial

    /**
     * Called from onStart, once the dialog exists. It stops outside touches from cancelling the
     * dialog, dims the background fully and replaces the window flags with fullscreen plus
     * dim-behind.
     */
    private fun configureWindow() {
        if (dialog != null) dialog!!.setCanceledOnTouchOutside(false)
        if (dialog != null && dialog!!.window != null) {
            val window = dialog!!.window
            val wlp = window!!.attributes
            wlp.dimAmount = 1.0f
            wlp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window.attributes = wlp
        }
    }

    // 孫クラスで必要ならオーバライド
    open fun bindResultViews(parent: ViewGroup, bundle: Bundle?) {
        // Reads only resultImageResID, scoreHTML and subScoreHTML; isClear, level and answerKinds
        // are not read here.
        setupResultImage(parent, bundle)
        bundle?.getString("scoreHTML")?.let {
            val score = parent.findViewById<View>(R.id.qk_challenge_result_interstitial_challenge_result_score) as TextView
            score.text = HtmlMcHelper.fromHtml(it)
        }
        val time = parent.findViewById<View>(R.id.qk_challenge_result_interstitial_challenge_result_time) as TextView
        // The sub-score view changes only when the key holds non-empty text; otherwise it keeps
        // the visibility set in the layout.
        if (bundle != null && bundle.containsKey("subScoreHTML")) {
            val text = bundle.getString("subScoreHTML")
            if (text != null && !text.isEmpty()) {
                time.text = HtmlMcHelper.fromHtml(text)
                time.visibility = View.VISIBLE
            }
        }
    }

    protected fun setupResultImage(parent: ViewGroup, bundle: Bundle?) {
        // An id of 0, or a null bundle, hides the image with GONE and skips the animation.
        val resultImageResID = bundle?.getInt("resultImageResID", 0) ?: 0
        resultImageView = parent.findViewById<View>(R.id.qk_challenge_result_interstitial_challenge_result_image) as ImageView
        if (resultImageResID != 0) {
            if (resultImageView != null) resultImageView!!.setImageResource(resultImageResID)
            if (resultImageView != null) resultImageView!!.visibility = View.INVISIBLE
            // After a 1000 ms delay the image scales from six times to normal size over 500 ms,
            // easing out with factor 3; it stays invisible until the start callback plays the move
            // sound and shows it.
            val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 6f, 1f)
            val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 6f, 1f)
            val scaleUp = ObjectAnimator.ofPropertyValuesHolder(resultImageView, scaleX, scaleY)
            scaleUp.duration = 500
            scaleUp.startDelay = 1000
            scaleUp.interpolator = DecelerateInterpolator(3.0f)
            scaleUp.start()
            scaleUp.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_result_image_move)
                    if (resultImageView != null) resultImageView!!.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            if (resultImageView != null) resultImageView!!.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        require(context is ChallengeActivity) { "ChallengeResutは、challengeActiivty のみにAttachできます" }
        challengeActivity = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.qk_challenge_result_interstitial)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parent = inflater.inflate(layoutResId, container, false) as LinearLayout
        bindResultViews(parent, arguments)
        val challengeResultBannerAdSpot = QuizKit.adManager.challengeResultBannerAdSpot
        val adContainerView =
                parent.findViewById<View>(R.id.qk_challenge_result_interstitial_ad) as LinearLayout
        // The ad container is hidden when the result banner spot is disabled; otherwise it gets
        // the ad network's frame background.
        adContainerView.visibility = if (challengeResultBannerAdSpot.adEnabled) View.VISIBLE else View.GONE
        if (challengeResultBannerAdSpot.adEnabled) {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Reuses the activity's adView2 when it exists; otherwise a new view is created from
            // the spot and loaded against the activity. With no attached activity, no ad view is
            // added.
            var adView = if (challengeActivity == null) null else challengeActivity!!.adView2
            if (adView == null && challengeActivity != null) {
                adView = challengeResultBannerAdSpot.createAdView(challengeActivity!!)
                if (adView != null) adView.load(challengeActivity!!)
            }
            if (adView != null) adContainerView.addView(adView, layoutParams)
            adContainerView.setBackgroundResource(challengeResultBannerAdSpot.adNetwork.frameBackgroundDrawableResID())
        }
        parent.findViewById<View>(R.id.qk_challenge_result_interstitial_close)!!
                .setOnClickListener { onCloseClick(this@ResultInterstitialDialog, it) }
        return parent
    }

    private fun onCloseClick(dialogFragment: ResultInterstitialDialog, view: View) {
        // Calls onDismiss with the current dialog directly; the dialog must be non-null here.
        dialogFragment.onDismiss(dialogFragment.dialog!!)
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    override fun onDestroyView() {
        // adView2 is removed from its parent so the shared view can be added to another container
        // later, since a view can have only one parent.
        if (challengeActivity != null) {
            val adView = challengeActivity!!.adView2
            if (adView != null) {
                val parent = adView.parent
                if (parent is ViewGroup) parent.removeView(adView)
            }
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        // 外部カスタマイズ処理呼び出し
        challengeActivity?.let {
            val challenge = it.challenge
            QuizApplication.getInstance().externalCollaborator.onChallengeResultInerstitialDestory(it, challenge)
            challengeActivity = null
        }
        super.onDetach()
    }

    companion object {
        @JvmStatic
        fun putResultArguments(fragment: DialogFragment, challengeActivity: ChallengeActivity) {
            val arguments = Bundle()
            val challengeService = challengeActivity.challengeService
            val result = challengeService.challenge.result ?: return
            arguments.putInt("resultImageResID", challengeService.challengeResultImageResID)
            arguments.putString("scoreHTML", challengeService.getScoreHTML(challengeActivity))
            // subScoreHTML is stored only when the service has a sub-score, which is what
            // containsKey checks in bindResultViews.
            if (challengeService.hasSubScore()) arguments.putString("subScoreHTML", challengeService.getSubScoreHTML(challengeActivity))
            arguments.putBoolean("isClear", result.isClear)
            arguments.putInt("level", result.level)
            // 配列を渡す
            val kinds = IntArray(challengeService.challenge.userChoices.size)
            for (i in kinds.indices) {
                kinds[i] = challengeService.challenge.userChoices[i].answerKind.intValue
            }
            arguments.putIntArray("answerKinds", kinds)
            fragment.setArguments(arguments)
        }
    }
}
