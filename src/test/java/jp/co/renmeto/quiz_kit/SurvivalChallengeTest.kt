/*
 * Robolectric tests of the survival challenge, where life falls on wrong answers and timer ticks,
 * rises on right answers and round clears, and points grow with round and combo. Two tests play on
 * screen from a practice list through PracticeScreens, idling past each animation. Two tests drive
 * SurvivalChallenge and the category's survival ranking directly after switching to the practice
 * app type. The last test opens the own-records ranking and shares its best entry. The ranking
 * lives in the category params, so a saved record appears on the ranking screen and again after
 * the app restarts.
 */
package jp.co.renmeto.quiz_kit

import android.content.Intent
import android.widget.AdapterView
import androidx.appcompat.widget.Toolbar
import com.qwerjk.better_text.MagicTextView
import jp.co.renmeto.quiz_kit.PracticeScreens.answer
import jp.co.renmeto.quiz_kit.PracticeScreens.category
import jp.co.renmeto.quiz_kit.TestScreens.idle
import jp.co.renmeto.quiz_kit.TestScreens.texts
import jp.co.renmeto.quiz_kit.challenge.NullQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.survival.result.SurvivalStartViewModel
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.study.view_model.OwnRecordsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurvivalChallengeTest {
    /**
     * The returned activity is ready for answers only after the idle.
     */
    private fun startSurvival(categoryId: String): SurvivalChallengeActivity =
        (PracticeScreens.open(PracticeScreens.list(categoryId)) { it is SurvivalStartViewModel } as SurvivalChallengeActivity)
            .also { idle(3500) } // the 3, 2, 1 countdown

    @Test
    fun survivalPlaysFromThePracticeListToGameOverItsWrongQuestionsAndASavedRecord() {
        val a = startSurvival("menkyokari_kari_1")
        val c = a.survivalChallenge
        // After the second right answer, the combo text and the GAME OVER text view are both in
        // the view tree, though the game is not over yet.
        answer(a, true); idle(700)
        answer(a, true)
        assertEquals(listOf("2combo!", "GAME OVER"), TestScreens.views(a.rootView).filterIsInstance<MagicTextView>().map { it.text.toString() })
        idle(700)
        val wrong = mutableSetOf<Question>()
        // Answers wrong until the game ends, collecting each question so the wrong-question list
        // can be counted.
        while (!c.isFinish) {
            val life = c.status.life
            wrong += c.currentQuestion
            answer(a, false)
            // The tenth choice ends round 1; even a wrong answer levels up there, so life rises by
            // the round-clear bonus instead of falling.
            if (c.status.userChoicesCount == 10) { // level up: round 2, with the round-clear life
                assertEquals("ROUND 2\nReady?", a.findViewById<android.widget.TextView>(R.id.qk_challenge_survival_question_result_round)!!.text.toString())
                assertTrue(c.status.life > life)
                idle(2000)
            } else {
                assertTrue(c.status.life < life)
                idle(700)
            }
        }
        assertTrue(a.findViewById<MagicTextView>(R.id.qk_challenge_survival_question_result_game_over)!!.isShown)
        // After game over, the screen moves on to the wrong questions; the visible list has one
        // row per distinct wrong question, which is why wrong is a set.
        idle(5000)
        assertEquals("間違えた問題", a.findViewById<Toolbar>(R.id.qk_toolbar)!!.title)
        assertEquals(wrong.size, TestScreens.views(a.rootView).filterIsInstance<AdapterView<*>>().first { it.isShown }.adapter.count)

        assertEquals(2100L, c.status.point) // (0 + 1000) × round 1, then (100 × combo 1 + 1000) × round 1
        TestScreens.useAppType(PracticeAppType()) // the app starts again and reads menkyokari_kari_1_params.dat
        // rankings[0] is the best record, and its name is the title earned for that run.
        val best = category("menkyokari_kari_1").params.survival.rankings[0]
        assertEquals(2100L to "教習生", best.point to best.name)
    }

    @Test
    fun lifeDrainsWithEachTimerTickUntilATimeoverEndsTheGame() {
        val a = startSurvival("menkyokari_kari_4")
        val c = a.survivalChallenge
        val life = c.status.life
        a.onTick(NullQuestionTimer.instance, 0, 20000) // the tick the timer sends as it starts costs nothing
        assertEquals(life, c.status.life)
        val question = c.currentQuestion
        var ticks = 0
        // Each tick reports 100 ms more elapsed time against the 20000 limit, and the loop counts
        // ticks until the game ends.
        while (!c.isFinish) a.onTick(NullQuestionTimer.instance, 100L * ++ticks, 20000)
        assertEquals(Math.ceil((life + 4500) / 2000.0).toInt(), ticks) // 2000 a tick, over at -4500
        idle(5000)
        // The timeover is recorded as a choice for the question on screen, and it is the only
        // choice.
        assertEquals(listOf(question), c.userChoices.map { it.question })
    }

    @Test
    fun answersMoveLifeAndPointsByRoundComboAndTheMaximum() {
        TestScreens.useAppType(PracticeAppType())
        val c = SurvivalChallenge(category("menkyokari_kari_1"))
        // o gives a right answer (MARU) and x a wrong one; goNext follows each answer, and
        // lives[i] is the life after answer i + 1.
        val lives = "oxxxxxxxxoxxxxxooo".map {
            c.addUserChoice(UserChoice(c.currentQuestion, if (it == 'o') AnswerKind.MARU else AnswerKind.BATSU, ""))
            c.goNext()
            c.status.life
        }
        assertEquals(300000L, lives[0])  // a right answer never lifts life above the maximum
        assertEquals(60000L, lives[8])   // wrong answers cost 30000 in round 1
        assertEquals(220000L, lives[9])  // +100000 for the right answer, +60000 for clearing round 1
        assertEquals(20000L, lives[14])  // wrong answers cost 40000 in round 2
        assertEquals(269000L, lives[17]) // +80000 each, the third in a row with a 3 × 3000 combo bonus
        // Points follow (100 × combo + 1000) × round: 1000 for the first answer, 1000 for the
        // tenth, then 2000, 2200 and 2400 for the last three in round 2, which makes 8600.
        assertEquals(2 to 8600L, c.status.round to c.status.point)
    }

    @Test
    fun rankingKeepsTheTenBestByPointsWithTiesBelowTheEarlierRecord() {
        TestScreens.useAppType(PracticeAppType())
        val survival = category("menkyokari_kari_3").params.survival
        fun record(point: Long, maru: Int) =
            survival.updateRanking(ChallengeStatus().apply { this.point = point; maruCount = maru }).level
        assertEquals(5, record(500, 25))   // a new best
        assertEquals(3, record(500, 5))    // ranked in, below the earlier record of the same points
        assertEquals(0, record(0, 0))      // no points: not ranked
        (1..9).forEach { record(it * 10L, 1) }
        assertEquals(1, record(5, 1))      // points, but below the tenth
        assertEquals(listOf(500L, 500L, 90L, 80L, 70L, 60L, 50L, 40L, 30L, 20L), survival.rankings.map { it.point })
        assertEquals("路上見習い", survival.rankings[0].name) // 25 right answers: the third title
    }

    @Test
    fun ownRecordsOpensTheRankingWhichSharesTheBestRecord() {
        val list = PracticeScreens.list("menkyokari_kari_2")
        val empty = PracticeScreens.open(list) { it is OwnRecordsViewModel }
        // With no record yet, the ranking's toolbar has no share item.
        assertNull(empty.findViewById<Toolbar>(R.id.qk_toolbar)!!.menu.findItem(R.id.qk_menu_share_ranking))

        category("menkyokari_kari_2").params.survival.updateRanking(ChallengeStatus().apply { point = 5000; maruCount = 12 })
        // Going back and reopening makes the ranking screen read the record just added.
        PracticeScreens.back(list)
        val ranking = PracticeScreens.open(list) { it is OwnRecordsViewModel } as SurvivalRankingActivity
        // Texts are read from the first rank on: rank, points and title for the record, then a
        // dash and an empty title for the unfilled second place.
        assertEquals(listOf("1.", "5000点", "仮免チャレンジャー", "2.", "-", ""), texts(ranking.window.decorView).dropWhile { it != "1." }.take(6))
        ranking.findViewById<Toolbar>(R.id.qk_toolbar)!!.menu.performIdentifierAction(R.id.qk_menu_share_ranking, 0)
        @Suppress("DEPRECATION")
        val shared = shadowOf(ranking).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("仮免許 学科試験2. 通行方法 最高記録！5000点（称号：仮免チャレンジャー）\nアプリ「仮免許 学科試験対策」"))
    }
}
