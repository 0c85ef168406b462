/*
 * Holds one named group of question paths, as built by LongestQuestionsLoader.
 */
package jp.co.renmeto.quiz_kit.feature

class QuestionPathGroup(val name: String, val questionPaths: List<String>) {
}
