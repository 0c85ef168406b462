/*
 * Plain holder for the views of a challenge result. Every field is public, nullable and starts
 * null, so readers must handle views that were never set.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton

open class ChallengeResultViews {
    var rootView: View? = null
    var resultIcon: ImageView? = null
    var bookmarkContainer: View? = null
    var bookmarkButton: ChallengeResultQuestionBookmarkButton? = null
}
