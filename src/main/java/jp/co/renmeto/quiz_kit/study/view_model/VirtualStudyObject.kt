/*
 * A StudyObject with no questions of its own: every count and score is 0, and reset does nothing.
 * A random question is delegated to the whole model through QuizKit.model. getInstance serves one
 * shared instance with an empty name and image 0, and its log name is fixed.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question

class VirtualStudyObject(name: String, imageResID: Int) : StudyObject("", name, "", imageResID) {
    companion object {
        private val instance = VirtualStudyObject("", 0)

        fun getInstance(): VirtualStudyObject {
            return instance
        }
    }

    override val logName: String
        get() = "virtual_study_objects"
    override val intentSerialIDName: String
        get() = ""
    /**
     * Draws from QuizKit.model, not from this object, so it can return a question even though
     * questionsCount is 0. The result may be null.
     */
    override fun questionAtRandom(): Question? {
        return QuizKit.model.questionAtRandom()
    }

    override val questionsCount: Int
        get() = 0
    override val clearedQuestionsCount: Int
        get() = 0
    override val challengedQuestionsCount: Int
        get() = 0
    override val score: Int
        get() = 0
    override val maxScore: Int
        get() = 0
    override fun reset() {
    }

}
