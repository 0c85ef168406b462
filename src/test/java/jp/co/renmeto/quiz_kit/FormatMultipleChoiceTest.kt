package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.FormatTestSupport.play
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatMultipleChoiceTest {
    /** Each multiple-choice builder plays a quiz to its result (the two-slot ones on two-way choices). */
    @Test
    fun multipleChoiceQuizzesPlayToTheirResults() {
        for (builder in listOf("MC", "MC3", "MC5", "HTMLMCSimple", "MCBalanceSheet", "HanpukunMC", "DrillProgramming")) {
            play("MC", builder, "menkyokari_kari_5")
        }
        for (builder in listOf("MC2", "MC2Char1", "Eisakubun")) {
            play("MC", builder, "menkyokari_kari_10")
        }
    }
}
