package jp.co.renmeto.quiz_kit.model

/**
 * 出題レベル。GR が設定 (GR#questionLevel) から読み、文字ボタン問題の候補文字の出し方を決める。
 */
enum class QuestionLevel {
    QUESTION_LEVEL_EASY,
    QUESTION_LEVEL_HARD,
}
