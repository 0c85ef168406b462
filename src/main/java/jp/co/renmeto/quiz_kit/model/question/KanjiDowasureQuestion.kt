package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 漢字のど忘れクイズ形式のCSV問題データクラス
 */
class KanjiDowasureQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    /* ひらがな部を取り除いたもの */
    private val myDescription2: String = run {
        // ひらがなを取り除く
        // Every run of hiragana is removed, so "読み書き" becomes "読書"; without hiragana the
        // description comes back unchanged.
        HIRAGANA_REGEX.replace(description, "")
    }

    override val description2: String get() = myDescription2
    override val answerExplanation: String get() = "　" // ダミーで全角スペースを入れておく

    companion object {
        val HIRAGANA_REGEX = "[\\u3040-\\u309F]+".toRegex()
    }
}
