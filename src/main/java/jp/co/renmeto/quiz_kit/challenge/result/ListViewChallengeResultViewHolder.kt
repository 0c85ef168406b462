/*
 * Builds the challenge result screen as a ListView with one row per user choice in the current
 * challenge. Each row is inflated and filled by the supplied cell renderer. The adapter reads the
 * choices from challengeService on every call rather than copying them. No summary view is
 * produced.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer

class ListViewChallengeResultViewHolder(challengeActivity: ChallengeActivity,
                                        private val renderer: QuestionCellViewRenderer)
  : ChallengeResultBuilder(challengeActivity) {

  override fun buildContentView(parentView: ViewGroup): View {
    val listView = ListView(challengeActivity)
    listView.isScrollingCacheEnabled = false
    listView.adapter = UserChoiceAdapter()

    // A height of 0 with weight 1 makes the list fill the space left over in a vertical
    // LinearLayout parent.
    listView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
        1.0f)

    val dividerHeight = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_result_list_divider_height)
    // A zero or negative dimension turns dividers off instead of installing the colored drawable.
    if (dividerHeight > 0) {
      listView.run {
        setDivider(ColorDrawable(ContextCompat.getColor(challengeActivity, R.color.qk_challenge_result_list_divider_color)))
        setDividerHeight(dividerHeight)
      }
    } else {
      listView.dividerHeight = 0
    }

    return listView
  }

  override fun buildSummaryView(parentView: ViewGroup): View? {
    return null
  }

  private inner class UserChoiceAdapter : BaseAdapter() {

    override fun getCount(): Int {
      return challengeService.challenge.userChoices.size
    }

    override fun getItem(i: Int): Any {
      // An out-of-range position becomes null, and the !! then throws, so positions must be below
      // getCount().
      return (if (i < challengeService.challenge.userChoices.size) challengeService.challenge.userChoices[i] else null)!!
    }

    override fun getItemId(i: Int): Long {
      return i.toLong()
    }

    /**
     * Rows are display-only and cannot be clicked or selected.
     */
    override fun isEnabled(position: Int): Boolean {
      return false
    }

    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
      // A recycled row is only refreshed; a new cell is inflated only when none is supplied.
      val view = convertView ?: renderer.inflateCell(challengeActivity, viewGroup)
      renderer.updateView(view, challengeActivity, challengeService,
          challengeActivity.builder.questionResultContentGenerator,
          challengeService.challenge.userChoices[i])
      return view
    }
  }
}
