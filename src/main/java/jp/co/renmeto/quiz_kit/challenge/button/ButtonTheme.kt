package jp.co.renmeto.quiz_kit.challenge.button

/**
 * テーマ色で描くボタンの色と角丸(余白)の大きさ.
 */
data class ButtonTheme(val backgroundColor: Int, val selectedColor: Int, val textColor: Int, val padding: Int)
