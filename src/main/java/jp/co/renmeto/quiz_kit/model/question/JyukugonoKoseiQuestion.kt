/*
 * Replaces the row's choices with five fixed categories of kanji-compound structure. It also
 * prefixes a heading line to the parent's explanation.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 熟語の構成クイズ形式のCSV問題データクラス
 */
class JyukugonoKoseiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : MCOQuestion(quizCategory, csvArray) {

    /** (選択肢問題) 選択肢を返す */
    override val choices: List<String> get() = sChoices

    /**
     * The list lives in the companion, so every question returns the same list object as its
     * choices.
     */
    companion object {
        /** (選択肢問題) 選択肢 */
        val sChoices: List<String> = listOf(
            "同じような意味の漢字を重ねたもの（岩石）",
            "反対または対応の意味を表す字を重ねたもの（高低）",
            "上の字が下の字を修飾しているもの（洋画）",
            "下の字が上の字の目的語・補語になっているもの（着席）",
            "上の字が下の字の意味を打ち消しているもの（非常）")
    }

    /** 解答解説 */
    override val answerExplanation: String get() = "【問題（読み方）】" + "\n" + super.answerExplanation

}
