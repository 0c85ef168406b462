/*
 * Compares English grammar answers loosely. The stored answer and the joined user inputs are both
 * lowercased with the root locale and stripped of spaces and periods, so "He is." and "he is"
 * match. The candidate chips are the non-blank choices and are rebuilt on each read, while the
 * normalized answer is computed once.
 */
package jp.co.renmeto.quiz_kit.model.question

import java.util.Locale

import jp.co.renmeto.quiz_kit.model.QuizCategory

open class EnglishGrammarQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    val myNormalizedAnswer: String by lazy {
        answer.lowercase(Locale.ROOT).replace(" ", "").removeDot()
    }

    // ピリオドを取り除く
    private fun String.removeDot(): String {
        return this.replace(".", "")
    }

    override fun buildAnswer(userInputs: List<CharSequence>): String {
        return userInputs.joinToString("").removeDot().lowercase(Locale.ROOT).replace(" ", "")
    }

    override val candidateStrings: List<String>
        get() {
            val candidateStrings: MutableList<String> = mutableListOf()
            val iterator: Iterator<String> = choices.iterator()
            while (iterator.hasNext()) {
                val candidateString: String = iterator.next()
                if (candidateString.isNotBlank()) {
                    candidateStrings.add(candidateString)
                }
            }
            return candidateStrings
        }
    override val normalizedAnswer: String
        get() = myNormalizedAnswer
}
