package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.FormatTestSupport.openFromStart
import jp.co.renmeto.quiz_kit.FormatTestSupport.playToResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatShippedCategoriesTest {
    /** Each format the shipped categories use plays a quiz from the start screen to its result. */
    @Test
    fun shippedFormatsPlayFromTheStartScreen() {
        val formats = mapOf(1 to "MC", 5 to "MC3", 6 to "HTMLMC", 7 to "CardDrill", 8 to "ButtonKanjiYomi",
            9 to "Shuriken", 10 to "MC2")
        for ((n, builder) in formats) {
            val activity = openFromStart("menkyokari_kari_$n")
            assertEquals(builder + "QuestionChallengeActivityBuilder", activity.builder.javaClass.simpleName)
            playToResult(activity)
        }
    }
}
