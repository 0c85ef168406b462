/*
 * List cell for today's recommended quiz. The view model stands on the shared VirtualStudyObject.
 * On click it fetches the recommended quizzes, plays the quiz sound and starts a challenge on the
 * first quiz. Its renderer inflates a cell and stores the name and pankuzu text views in a
 * CellHolder set as the view's tag. At bind time the renderer reads the feature list again to show
 * the first question's subtitle and the quiz's pankuzu. Both paths stop quietly on an empty list,
 * and binding also stops when the first quiz has no questions.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysRecommendedQuiz
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class TodaysRecommendedQuizViewModel(clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {

    override val studyObject: StudyObject
        get() = VirtualStudyObject.getInstance()
    /**
     * Every read creates a new renderer object. The renderer holds no state between calls.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() {
            return TodaysRecommendedQuizCellRenderer()
        }

    /**
     * An empty list returns before the sound plays, so such a click does nothing at all. Only
     * quizList[0] is ever launched.
     */
    override fun onClick(activity: FragmentActivity) {
        val feature = TodaysRecommendedQuizFeature

        val quizList = feature.getTodaysRecommendedQuizzes(activity)
        if (quizList.isEmpty()) {
            return
        }

        GR.i().oggSoundPlayer
            .play(QuizKit.style.selectQuizResID())

        ChallengeLauncher.startChallengeAfterDelay(activity, TodaysRecommendedQuiz(quizList[0]))
    }

    /**
     * Keeps the views found in createView so that bindCell can reach them through the view tag
     * instead of searching again.
     */
    private class CellHolder(cellView: View, nameView: TextView, pankuzuView: TextView) {
        private val cellView: View
        val nameView: TextView
        val pankuzuView: TextView

        init {
            this.cellView = cellView
            this.nameView = nameView
            this.pankuzuView = pankuzuView
        }
    }

    private class TodaysRecommendedQuizCellRenderer : QKViewModelCellRenderer<StudyObject> {

        /**
         * The list is fetched again from view.context instead of being taken from viewModel, so
         * the cell shows the feature's current first quiz. The position argument is ignored.
         */
        override fun bindCell(
            view: View,
            viewModel: CellViewModel<StudyObject>, position: Int
        ) {
            val feature = TodaysRecommendedQuizFeature

            val quizList = feature.getTodaysRecommendedQuizzes(view.context)
            if (quizList.isEmpty()) {
                return
            }

            val quiz = quizList[0]

            val questions = quiz.questions
            if (questions.isEmpty()) {
                return
            }

            val question = questions[0]

            // Precondition: the view came from createView, which set a CellHolder tag. Any other
            // view throws on this cast.
            val holder = view.getTag() as CellHolder

            ScreenHelper.setHtmlOrText(
                holder.nameView,
                question.normalizedPlayerSubtitle()
            )
            // Wraps the pankuzu in parentheses with inner spaces; for example, "X" is shown as "(
            // X )".
            ScreenHelper.setHtmlOrText(
                holder.pankuzuView,
                "( " + quiz.generatePankuzu() + " )"
            )
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val rootView =
                inflater.inflate(
                    R.layout.qk_study_todays_recommended_quiz_cell,
                    parent, false
                ) as ViewGroup

            // The !! makes a missing id fail here, at creation, rather than later at bind time.
            val cellView = rootView.findViewById<View>(R.id.qk_study_object_cell)!!
            val nameView = rootView.findViewById<TextView>(R.id.qk_study_object_cell_name)!!
            val pankuzuView =
                rootView.findViewById<TextView>(R.id.qk_study_todays_recommended_quiz_cell_pankuzu)!!

            val holder = CellHolder(cellView, nameView, pankuzuView)

            // Only the name view gets the app typeface; the pankuzu view keeps the one from the
            // layout.
            ScreenHelper.applyAppTypeface(holder.nameView)

            // bindCell casts this tag back to CellHolder, so it must be set before the view is
            // returned.
            rootView.setTag(holder)

            return rootView
        }
    }
}
