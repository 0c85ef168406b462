/*
 * Base for result-list cell renderers. Each cell caches its views in a ChallengeResultViews holder
 * stored in the root view's tag. inflateCell inflates the subclass layout, finds the shared icon
 * and bookmark views, hides the bookmark when the feature is off, lets attachHolder add subclass
 * views and then stores the holder. updateView reads the holder back, sets the answer icon and the
 * bookmark's question, and hands the rest to the subclass's bindHolder. Bookmark enablement is
 * read once from BookmarkFeature when the renderer is constructed.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

abstract class ResultQuestionCellRenderer(private val layoutInflater: LayoutInflater) :
    QuestionCellViewRenderer(BookmarkFeature.isEnabled(layoutInflater.getContext())) {
    override fun updateView(
        view: View,
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: ResultRenderer,
        userChoice: UserChoice
    ) {
        // The cast requires a view made by inflateCell, whose tag is the holder.
        val holder: ChallengeResultViews = view.getTag() as ChallengeResultViews
        val resultIcon: ImageView? = holder.resultIcon
        if (resultIcon != null) {
            // The icon resource is chosen from the user's answer kind.
            resultIcon.setImageResource(QuestionCellViewRenderer.answerIconResource(userChoice.answerKind))
        }
        val bookmarkButton: ChallengeResultQuestionBookmarkButton? = holder.bookmarkButton
        if (bookmarkButton != null) {
            bookmarkButton.question = userChoice.question
        }
        bindHolder(activity, challengeService, questionResultContentGenerator, userChoice, holder)
    }

    override fun inflateCell(activity: Activity, parent: ViewGroup): View {
        // With attachToRoot false, the parent only supplies layout parameters; the caller adds the
        // view.
        val view: View = layoutInflater.inflate(this.cellLayoutId, parent, false)
        // The cell layout's root must be a ViewGroup for this cast to succeed.
        val anchorView: ViewGroup = view as ViewGroup
        val holder: ChallengeResultViews = this.createHolder()
        holder.rootView = anchorView
        // findViewById returns null when the layout lacks an id, so these holder fields may be
        // null, and updateView checks them.
        holder.resultIcon = anchorView.findViewById(R.id.qk_question_cell_result_icon)
        holder.bookmarkContainer = anchorView.findViewById(R.id.qk_cell_right_button)
        holder.bookmarkButton = anchorView.findViewById(R.id.qk_question_cell_bookmark)
        // When bookmarks are off, the button is hidden and removed from the holder, so updateView
        // never sets its question.
        if (!this.isBookmarkEnabled && holder.bookmarkButton != null) {
            val bookmarkButton: ImageButton? = holder.bookmarkButton
            if (bookmarkButton != null) {
                bookmarkButton.setVisibility(View.GONE)
            }
            holder.bookmarkButton = null
        }
        // attachHolder runs before the holder is stored in the tag, so subclass fields are filled
        // in when updateView later reads it.
        this.attachHolder(anchorView, holder)
        anchorView.setTag(holder)
        return view
    }
}
