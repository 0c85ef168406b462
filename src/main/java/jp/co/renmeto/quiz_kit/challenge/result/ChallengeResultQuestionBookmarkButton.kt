/*
 * An image button that shows and toggles the bookmark state of the question assigned to it.
 * Assigning the question refreshes the icon. A click flips the bookmark through the question's
 * category bookmarks and then redraws the icon.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class ChallengeResultQuestionBookmarkButton @JvmOverloads constructor(context: Context,
                                                                      attrs: AttributeSet? = null,
                                                                      defStyle: Int = 0)
  : AppCompatImageButton(context, attrs, defStyle) {

  /**
   * While this is null, clicks change nothing and the icon is left as it was.
   */
  var question: Question? = null
    set(value) {
      field = value
      updateIcon()
    }

  init {
    // Clearing the background and padding leaves only the bookmark drawable, centred inside the
    // button's bounds.
    setBackgroundColor(0)
    scaleType = ImageView.ScaleType.CENTER_INSIDE
    setPadding(0, 0, 0, 0)

    setOnClickListener { v -> toggleBookmark(v) }
  }

  private fun toggleBookmark(view: View) {
    question?.let {
      it.quizCategory.bookmarks.toggleIsBookmarked(it)
    }
    updateIcon()
  }

  fun updateIcon() {
    question?.let {
      val resId = if (it.isBookmarked) R.drawable.qk_challenge_question_bookmark_on else R.drawable.qk_challenge_question_bookmark_off
      setImageResource(resId)
    }
  }
}
