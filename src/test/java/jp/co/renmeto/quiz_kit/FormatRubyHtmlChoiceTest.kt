package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.FormatTestSupport.play
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatRubyHtmlChoiceTest {
    /** The ruby HTML choice builders (RubyHtmlMcContentView) play a quiz to their results. */
    @Test
    fun rubyHtmlChoiceQuizzesPlayToTheirResults() {
        play("ChineseWord", "ChineseWord", "menkyokari_kari_5")
        play("MC", "KoreanWord", "menkyokari_kari_5")
    }
}
