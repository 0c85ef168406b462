package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.FormatButtonSupport.categoryRow
import jp.co.renmeto.quiz_kit.FormatButtonSupport.play
import jp.co.renmeto.quiz_kit.FormatButtonSupport.shipped
import jp.co.renmeto.quiz_kit.FormatButtonSupport.tapAnswerButtons
import jp.co.renmeto.quiz_kit.style.QAStyle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatShurikenTest {
    @Test
    fun shurikenQuizzesPlayToTheirResults() {
        play(shipped("Shuriken"), "Shuriken", ::tapAnswerButtons)
        play(categoryRow("", "Kanbun"), "Kanbun", ::tapAnswerButtons)
        // This app's style maps KanjiYomi to ButtonKanjiYomi; a style that maps no name (QAStyle) reaches the
        // shuriken KanjiYomi builder, so the row is read under it.
        val field = QuizKit::class.java.getDeclaredField("style").apply { isAccessible = true }
        val style = field.get(null)
        field.set(null, QAStyle())
        val kanjiYomi = try { categoryRow("KanjiYomi", "KanjiYomi") } finally { field.set(null, style) }
        play(kanjiYomi, "KanjiYomi", ::tapAnswerButtons)
    }
}
