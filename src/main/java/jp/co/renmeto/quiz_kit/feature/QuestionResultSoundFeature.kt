/*
 * Works out once whether any category starts with a question that has a result sound, then caches
 * the answer.
 */
package jp.co.renmeto.quiz_kit.feature

import jp.co.renmeto.quiz_kit.QuizKit

object QuestionResultSoundFeature {

    private var checked = false
    private var hasSound: Boolean = false

    fun hasQuestionResultSound(): Boolean {
        if (!checked) {
            // The flag is set before scanning, so an empty model caches false for good and later
            // model changes are not seen.
            checked = true
            if (QuizKit.model.questions.size > 0) {
                for (category in QuizKit.model.quizCategories) {
                    if (category.questions.questionsCount > 0 && category.questions.first.hasQuestionResultSound) {
                        hasSound = true
                        break
                    }
                }
            }
        }

        return hasSound
    }
}
