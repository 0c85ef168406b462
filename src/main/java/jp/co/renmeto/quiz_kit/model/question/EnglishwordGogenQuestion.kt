/*
 * Prepares an etymology word row for the word-reading screen. The title is the description up to
 * its first "<", the Japanese answer becomes the subtitle, and only the title carries the row's
 * sound file.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 英単語語源クイズ形式のCSV問題データクラス
 */
class EnglishwordGogenQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    /** 説明文のうち最初の「<」より前の部分 */
    val myPlayerTitle: String by lazy {
        val index = description.indexOf('<')
        // For example "port<br>carry" gives "port". A leading "<" gives an empty title, and a
        // description without "<" is used whole.
        if (index != -1) {
            description.substring(0, index)
        } else {
            description
        }
    }

    /** 全体が見えて英単語を読む画面の説明 */
    override val playerTitle: String get() = myPlayerTitle

    /** 全体が見えて英単語を読む画面に表示される日本語訳 */
    override val playerSubtitle: String get() = super.answer

    /** 全体が見えて英単語を読む画面における音声ファイルのパス */
    override val playerTitleSoundPath: String get() = super.soundPath

    /** サブタイトルの音声ファイルのパス（なし） */
    override val playerSubtitleSoundPath: String get() = ""
}
