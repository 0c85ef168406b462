/*
 * Handles a tap on a quiz row by first playing the select sound. An unfinished quiz starts its
 * challenge at once, while a finished one asks for confirmation first. Confirming resets the quiz
 * and updates the status of the quiz and its category before starting. Cancelling releases the
 * click lock so the list accepts taps again.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.app.AlertDialog

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher.startChallengeAfterDelay
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

internal class RetryQuizAction(private val quiz: Quiz,
                               cellRenderer: QKViewModelCellRenderer<Quiz>,
                               clickLocker: ClickLocker) : QuizViewModel(quiz, cellRenderer, clickLocker) {

    override fun onClick(activity: FragmentActivity) {

        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())

        val quiz = studyObject

        if (!quiz.isFinished) {
            startChallengeAfterDelay(activity, quiz)
            return
        }

        // A finished quiz is only restarted after its previous results are reset
        AlertDialog.Builder(activity)
                .setTitle("再挑戦")
                .setMessage("前回の正解記録をリセットして\nもう一度挑戦しますか？")
                .setPositiveButton("挑戦") { dialog, which ->
                    quiz.resetWithQuestions()
                    quiz.updateStatus()
                    quiz.quizCategory.updateStatus()

                    startChallengeAfterDelay(activity, quiz)
                }
                .setCancelable(false)
                .setNegativeButton(R.string.qk_cancel) { dialog, which -> clickLocker.unlock() }
                .show()
    }
}
