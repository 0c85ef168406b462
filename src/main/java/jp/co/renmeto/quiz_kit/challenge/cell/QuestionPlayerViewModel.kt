/*
 * Adds a list cell that launches a question player for one category. The cell's view is fully
 * built in createView with a fixed background, icon, colour and label, so bindCell has nothing to
 * do. A click plays the quiz-selection sound, then starts the player by looking up a class by name
 * at runtime and calling its execute method with the activity and category. The quiz given to the
 * constructor is only reported as the study object.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.AppProvider
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class QuestionPlayerViewModel(private val nullQuiz: Quiz, private val quizCategory: QuizCategory, clickLocker: ClickLocker) : CellViewModel<Quiz>(clickLocker) {
    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        return QuestionPlayerCellRenderer()
    }

    override val studyObject: Quiz
        get() = nullQuiz

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(AppProvider.soundResources().selectQuizResID())
        // Reflectionを使って起動させる
        val clazz = Class.forName("jp.co.valmera.quiz_kit.question_player.activity.QuestionPlayerAction")
        val executeMethod = clazz.getMethod("execute", Context::class.java, QuizCategory::class.java)
        // The null receiver means execute must be static; the activity is passed as the Context
        // argument.
        executeMethod.invoke(null, activity, quizCategory)
    }

    private class QuestionPlayerCellRenderer : QKViewModelCellRenderer<Quiz> {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val cellView: View = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)
            val rootView: View = cellView.findViewById<View>(R.id.qk_study_object_cell)!!
            val quizImageView: ImageView = cellView.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView
            rootView.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)
            quizImageView.setBackgroundResource(R.drawable.qk_challenge_list_question_player)
            val nameView: TextView = cellView.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
            nameView.setTextColor(ContextCompat.getColor(parent.context,
                R.color.qk_challenge_list_special_cell_text_color))
            nameView.setText(R.string.qk_question_player_kikinagashi)
            return cellView
        }

        /**
         * Empty because createView already set the only content, which is the same for every
         * position.
         */
        override fun bindCell(view: View, viewModel: CellViewModel<Quiz>, position: Int) {}
    }
}
