/*
 * Adapts a Chinese-Japanese row for the player. The base extra description becomes the title and
 * the base second description the subtitle, while both originals read empty elsewhere.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 中-和クイズ形式のCSV問題データクラス
 */
class ChukaiwaQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override val description2: String get() = ""

    /** 漢文のタイトルを返す */
    override val playerTitle: String get() = super.extraDescription

    /** 漢文のピンインを返す */
    override val playerSubtitle: String get() = super.description2

    override val extraDescription: String get() = ""
}
