package jp.co.renmeto.quiz_kit.challenge.button

/**
 * 入出力ボタンの表示状態.
 */
enum class QuestionButtonStatus {
    /** 着色表示 */
    SELECTED,
    /** 文字を持つ */
    USED,
    /** 空き */
    UNUSED
}
