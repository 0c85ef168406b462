/*
 * Builds the challenge result screen as one vertical LinearLayout. Subclasses supply a summary
 * view, which may be absent, and a content view; the base stacks them and adds a bottom
 * ResultActionBar unless a subclass turns it off. Callers run buildViews, then read view, which
 * stays null until then.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.util.ScreenHelper

abstract class ChallengeResultBuilder(protected val challengeActivity: ChallengeActivity) {
    interface ResultListener {
        fun onResult(challengeActivity: ChallengeActivity)
    }

    var view: View? = null
        private set

    @get:StringRes
    open val titleResID: Int
        get() = challengeActivity.challengeService.challengeResultTitleResID

    protected val challengeService: ChallengeService
        get() = challengeActivity.challengeService

    open val challengeResultViewShowDelay: Long
        get() = 500

    protected open val hasChallengeResultActionView: Boolean
        get() = true

    /**
     * Returning null leaves the summary out; the content view is always added below it.
     */
    protected abstract fun buildSummaryView(parent: ViewGroup): View?
    protected abstract fun buildContentView(parent: ViewGroup): View
    protected fun beforeBuildView() {}
    protected fun buildView(): View {
        val parent = LinearLayout(challengeActivity)
        parent.orientation = LinearLayout.VERTICAL
        parent.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        safeAddView(parent, buildSummaryView(parent), null)
        safeAddView(parent, buildContentView(parent), null)
        if (hasChallengeResultActionView) {
            val actionBar = ResultActionBar(challengeActivity)
            // The action bar gets a fixed height of 60 scaled dp and no layout weight.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.scaleDp(60), 0f)
            safeAddView(parent, actionBar, params)
        }
        return parent
    }

    /**
     * Null views are skipped; without params the view keeps its own layout params or the parent's
     * defaults.
     */
    private fun safeAddView(parent: ViewGroup, view: View?, params: LinearLayout.LayoutParams?) {
        if (view == null) return
        if (params == null) {
            parent.addView(view)
        } else {
            parent.addView(view, params)
        }
    }

    protected fun afterBuildView() {
        // Runs after buildViews has assigned view, so the result background covers the whole
        // stacked layout.
        if (view != null) view!!.setBackgroundResource(R.drawable.qk_challenge_result_background)
    }

    fun buildViews() {
        beforeBuildView()
        view = buildView()
        afterBuildView()
    }
}
