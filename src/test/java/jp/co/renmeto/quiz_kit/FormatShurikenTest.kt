package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.FormatButtonSupport.categoryRow
import jp.co.renmeto.quiz_kit.FormatButtonSupport.play
import jp.co.renmeto.quiz_kit.FormatButtonSupport.tapAnswerButtons
import jp.co.renmeto.quiz_kit.style.QAStyle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatShurikenTest {
    @Test
    fun shurikenQuizzesPlayToTheirResults() {
        play(categoryRow("KanjiYomi", "Shuriken", "menkyokari_kari_9"), "Shuriken", ::tapAnswerButtons)
        play(categoryRow("", "Kanbun", "menkyokari_kari_8"), "Kanbun", ::tapAnswerButtons)
        // This app's style maps KanjiYomi to ButtonKanjiYomi; a style that maps no name (QAStyle) reaches the
        // shuriken KanjiYomi builder, so the row is read under it.
        val field = QuizKit::class.java.getDeclaredField("style").apply { isAccessible = true }
        val style = field.get(null)
        field.set(null, QAStyle())
        val kanjiYomi = try { categoryRow("KanjiYomi", "KanjiYomi", "menkyokari_kari_6") } finally { field.set(null, style) }
        play(kanjiYomi, "KanjiYomi", ::tapAnswerButtons)
    }
}
