/*
 * Adapts a CSV row for Chinese grammar quizzes so that an answer counts when its characters match,
 * whatever the spacing or punctuation. Both the stored answer and the joined user inputs go
 * through the same normalization before comparison. Display fields are remapped: the base extra
 * description becomes the player title and the base second description the subtitle, while both
 * originals read empty.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 中国語文法クイズ形式のCSV問題データクラス
 */
class ChineseGrammarQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    private val _normalizedAnswer: String by lazy { normalizeAnswer(answer) }

    private val _candidateStrings: List<String> by lazy {
        choices.filter { it.isNotBlank() }
    }

    /** 文字列から余計な文字（スペース、句読点）を取り除いて返す */
    private fun normalizeAnswer(str: String): String {
        // For example "我 是。" becomes "我是". Only whitespace, the ASCII period and the full-width
        // 。、！？ are removed.
        return str.replace("[\\s\\.。、！？]".toRegex(), "")
    }

    /** ユーザーの入力した文字配列から答えを作る */
    override fun buildAnswer(userInputs: List<CharSequence>): String {
        return normalizeAnswer(userInputs.joinToString(""))
    }

    /** 空白でない選択肢を返す */
    override val candidateStrings: List<String> get() = _candidateStrings

    /** 正規化された答え */
    override val normalizedAnswer: String get() = _normalizedAnswer

    /** (かな並び替え問題) 問題文 */
    override val description2: String get() = ""

    /** 漢文/単語のタイトルを返す */
    override val playerTitle: String get() = super.extraDescription

    /** 漢文のピンインを返す */
    override val playerSubtitle: String get() = super.description2

    override val extraDescription: String get() = ""
}
