package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 中国語単語クイズ形式のCSV問題データクラス
 */
class ChineseWordQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    /** 単語のカタカナ */
    override val extraDescription: String get() = ""

    /** 全体が見えて中国語単語を読む画面の説明 */
    override val playerTitle: String get() = super.extraDescription

    /** 全体が見えて中国語単語を読む画面に表示される日本語訳 */
    override val playerSubtitle: String get() = super.answer

    /** 全体が見えて中国語単語を読む画面における音声ファイルのパス */
    override val playerTitleSoundPath: String get() = super.soundPath
}
