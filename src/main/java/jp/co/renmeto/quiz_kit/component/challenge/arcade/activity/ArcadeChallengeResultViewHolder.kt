/*
 * Builds the arcade stage-clear result as a single centred TextView of HTML text, filled from the
 * challenge's category and status. No summary view is built.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcHelper
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class ArcadeChallengeResultViewHolder(challengeActivity: ChallengeActivity) : ChallengeResultBuilder(challengeActivity) {
    private fun createRoundResult(c: Context, challenge: Challenge): String {
        val status: ChallengeStatus = challenge.status
        // The HTML holds a completion heading followed by three label/value pairs: the question
        // count, the elapsed time and the pass count.
        return String.format(
                "%s<br /><br /><small>%s</small><br />%s<br /><small>%s</small><br />%s<br /><small>%s</small><br />%s",
                c.getString(R.string.qk_challenge_arcade_completed),
                c.getString(R.string.qk_challenge_arcade_questions_count),
                String.format(c.getString(R.string.qk_questions), challenge.quizCategory.questionsCount),
                c.getString(R.string.qk_challenge_arcade_time),
                String.format(c.getString(R.string.qk_sec), status.time / 1000),
                c.getString(R.string.qk_challenge_arcade_pass_count),
                String.format(c.getString(R.string.qk_counts), status.userChoicesCount - status.maruCount)
        )
    }

    override fun buildContentView(parentView: ViewGroup): View {
        val view = TextView(challengeActivity)
        ScreenHelper.applyAppTypeface(view)
        view.gravity = Gravity.CENTER
        view.text = HtmlMcHelper.fromHtml(createRoundResult(challengeActivity, challengeActivity.challenge))
        // A height of 0 with weight 1 lets the text fill the space left over in a LinearLayout
        // parent.
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
        view.setTextColor(Color.BLACK)
        view.gravity = Gravity.CENTER
        // The dimension is read as pixels and applied with COMPLEX_UNIT_PX, so it is not scaled
        // again.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_stage_clear_textSize).toFloat()
        )
        return view
    }

    override fun buildSummaryView(parentView: ViewGroup): View? {
        // Returning null means no summary view is provided.
        return null
    }
}
