/*
 * Cell model for a playable quiz. It pairs the quiz with a renderer, which by default is the
 * shared QuizCellRenderer.defaultInstance. A tap plays the quiz-select sound and asks
 * ChallengeLauncher to start the challenge for this quiz after a delay.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

open class QuizViewModel : CellViewModel<Quiz> {
    private val cellRenderer: QKViewModelCellRenderer<Quiz>
    private val quiz: Quiz

    constructor(quiz: Quiz, clickLocker: ClickLocker) : this(quiz, QuizCellRenderer.defaultInstance, clickLocker)

    /**
     * Lets callers supply a different renderer, such as ChallengeGridQuizCellRenderer.instance,
     * while keeping the same click behaviour.
     */
    constructor(quiz: Quiz, cellRenderer: QKViewModelCellRenderer<Quiz>, clickLocker: ClickLocker) : super(clickLocker) {
        this.quiz = quiz
        this.cellRenderer = cellRenderer
    }

    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        return this.cellRenderer
    }

    override val studyObject: Quiz get() {
        return this.quiz
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())
        // The delayed start receives studyObject, which is the quiz passed to the constructor.
        ChallengeLauncher.startChallengeAfterDelay(activity, studyObject)
    }
}
