/*
 * Keeps a cursor over a question set whose questions and count come from subclasses. next and prev
 * move currentIndex only within 0 to questionsCount minus one. With a count of 3, index 2 has no
 * next, since 2 < 2 is false. With a count of 0, neither direction moves.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle

/**
 * データ（問題と答え）が主体となりギャラリー表示をするための仕組み
 *
 */

abstract class GalleryDataSource(val name: String, val qkStyle: QKStyle?) {
    var currentIndex: Int = 0
        protected set

    fun hasNextQuestion(): Boolean {
        // A count of 0 gives 0 < -1, so this is false.
        return currentIndex < questionsCount - 1
    }

    fun hasPrevQuestion(): Boolean {
        return currentIndex > 0
    }

    fun nextQuestion() {
        if (!hasNextQuestion()) return
        currentIndex++
    }

    fun prevQuestion() {
        if (!hasPrevQuestion()) return
        currentIndex--
    }

    abstract operator fun get(at:Int): Question

    abstract val currentQuestion: Question

    abstract val currentAnswerKind: AnswerKind?

    abstract val questionsCount: Int

    abstract val isShowAnswerKind: Boolean

}
