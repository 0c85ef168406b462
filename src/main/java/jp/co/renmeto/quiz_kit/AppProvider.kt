package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.style.StyleProvider

/**
 * Gives the cells the app's sound resources, which the style supplies.
 */
object AppProvider {
    fun soundResources(): StyleProvider = QuizKit.style
}
