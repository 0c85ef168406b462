/*
 * Implements the endless survival mode of Challenge. Questions are drawn at random from the
 * category, and each answer changes the score, the combo and a running life total. The run ends
 * once life falls to -4500 or below. addUserChoice does the core work: it rebuilds diff for the
 * latest answer, folds it into status, and moves to the next round every 10 answers. Life amounts
 * come from a SurvivalChallengeParam indexed by round. Questions answered wrongly are kept and
 * exposed through userChoices only after calculateResult has set result.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.survival.result.SurvivalChallengeService
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import kotlin.math.min

class SurvivalChallenge constructor(override val quizCategory: QuizCategory): Challenge {

    /**
     * The LinkedHashSet keeps missed questions in the order they were first missed and stores a
     * repeated miss only once.
     */
    private val answeredQuestions = LinkedHashSet<Question>()

    override var result: ChallengeResult? = null

    override val challengeTime: Int
        get() {
            return quizCategory.challengeTime
        }

    override val answerCount: Int
        get() {
            return 10
        }

    /**
     * This must be declared above the init block, because initializers run in text order and init
     * reads param.initialLife.
     */
    val param: SurvivalChallengeParam = quizCategory.challengeActivityBuilder.survivalChallengeParam(quizCategory)

    override var currentQuestion: Question

    override fun getName(context: Context): String {
        return context.getString(R.string.qk_survival_challenge)
    }

    override val challengeID: String
        get() = "survival/${quizCategory.id}"

    // 生き残りチャレンジではchallengeIdと同じ
    override val challengeResultID: String
        get() = challengeID

    override fun is2Taku(): Boolean {
        return quizCategory.questions.is2Taku()
    }
    override val isMaruBatsu: Boolean
        get() = quizCategory.questions.isMaruBatsu()

    override val isLastChallenge: Boolean
        get() = false

    override val status: ChallengeStatus = ChallengeStatus().apply {
        time = 20
        round = 1
    }
    override val diff: ChallengeStatus = ChallengeStatus()

    override fun pauseChallenge() {}

    /**
     * @param isOk: 問題正解か否か
     * @param isMissed: 見逃しか否か
     *
     */
    override fun getAnswerForCurrentQuestionFromIsOK(isOk: Boolean, isMissed: Boolean): AnswerKind {
        // A missed answer counts as BATSU even when isOk is true.
        return if (isOk && ! isMissed) AnswerKind.MARU else AnswerKind.BATSU
    }

    override fun replaceLastUserChoice(choice: UserChoice) {}

    override fun addUserChoice(choice: UserChoice) {

        // diff is cleared so that it describes only this answer; the status view reads diff.point
        // to show the gain.
        diff.clear()
        // Rounds start at 1, so this is the zero-based index into the life tables.
        val currentRound = status.round - 1

        when (choice.answerKind) {
            AnswerKind.MARU -> {
                diff.maruCount = 1
                diff.combo = 1
                val combo = min(status.combo, 50)
                val round = min(status.round, 50)
                // The combo used here is the value before this answer's increment. For example,
                // with combo 3 in round 2 the gain is (300+1000)*2 = 2600. Both factors are capped
                // at 50, so the largest gain is 300000.
                diff.point = ((100*combo + 1000) * round).toLong()

                val lives = param.correctLifeByRound
                // Rounds beyond the table reuse its last entry: with 3 entries, round 5 gives
                // index 4, which maps to lives[2]. The table must be non-empty.
                diff.life = (if (currentRound < lives.size) lives[currentRound] else lives[lives.size-1]).toLong()

            }
            // SANKAKU leaves diff at zero, so only the answer count and the index advance.
            AnswerKind.SANKAKU -> {
               // 三角の場合は何もしない
            }
            else -> {
                // Brings status.combo back to zero once diff is applied below.
                diff.combo = -status.combo
                // ラウンドに応じた残機の変化量
                val lives = param.wrongLifeByRound
                diff.life = (if (currentRound < lives.size) lives[currentRound] else lives[lives.size-1]).toLong()

                answeredQuestions.add(choice.question)
            }
        }


        status.combo += diff.combo
        status.maruCount += diff.maruCount
        status.point += diff.point
        status.life += diff.life

        // This uses the combo after this answer. Combo 3 or 4 adds combo*comboBonusLife, and any
        // higher combo adds 5*comboBonusLife. The bonus goes straight into status and is not
        // recorded in diff.
        if (status.combo > 2) {
            val combo = if (status.combo < 5) status.combo else 5
            // コンボ数（最大5）に応じて残機を加算
            status.life += combo * param.comboBonusLife
        }

        diff.userChoicesCount = 1
        diff.index = 1

        status.userChoicesCount += diff.userChoicesCount
        status.index += diff.index

        if (status.index == 10) {
            status.index = 0
            // Index 9 wraps to 0, so diff.index holds the net change of -9 rather than +1.
            diff.index = -9
            diff.round = 1
            status.round += diff.round

            // 残機が-4500以上ならラウンドクリアの残機を加算
            if (status.life >= -4500) {
                // The round-clear bonus is added only while life is at least -4500, the level at
                // which isFinish reports the end.
                status.life += param.roundClearLife
            }
        }

        //残機をMAXに留める
        status.life = minOf(status.life, param.maxLife.toLong())
    }

    override fun nextChallenge(): Challenge {

        return SurvivalChallenge(quizCategory)
    }

    override fun collectAllQuestions(): List<Question> {

        return listOf()
    }

    override fun calculateResult() {

        // チャレンジ結果
        result = quizCategory.params.survival.updateRanking(status)
    }

    override fun retryChallenge(): Challenge {

        return SurvivalChallenge(quizCategory)
    }

    // 結果が出ている場合は不正解だった問題を返す
    override val userChoices: List<UserChoice>
        get(){
            if (result == null) {
                return emptyList()
            }
            // The list is rebuilt on every read, with each missed question given BATSU and empty
            // text.
            return answeredQuestions.map { UserChoice(it, AnswerKind.BATSU, "") }
        }

    override val leftQuestionsCount: Int
        get() {
            // answerCount minus the answers in this round, for example index 3 leaves 7.
            return answerCount - status.index // answerされているものを除く
        }

    override val isLastQuestion: Boolean
        get() {
            return false
        }

    override fun goNext() {

        // Draws up to 10 times for a question that is not the same object as the current one. With
        // only one question in the category, that question is kept.
        for (i in 0..9) {
            val current = currentQuestion
            currentQuestion = quizCategory.questions.random()
            if (currentQuestion !== current) {
                break
            }
        }
    }

    override val isFinish: Boolean
        get() {
            return status.life <= -4500
        }

    override val isFirstQuestion: Boolean
        get() {
            return status.index == 0 && status.round == 1
        }

    fun addLife(life: Long) {
        // Adds twice the given amount to life.
        status.life += life * 2
    }

    override fun buildChallengeService(): ChallengeService {
        return SurvivalChallengeService(this)
    }

    val isLifeLow: Boolean
        get() {
            return status.life <= param.lowLifeThreshold
        }

    companion object {
    }

    init {
        // 残機はパラメータにより変動する
        status.life = param.initialLife.toLong()
        // currentQuestion has no initializer, so it must be assigned here before any use.
        currentQuestion = quizCategory.questions.random()
    }

    override fun addAnsweringMillTime(elapsed: Long) { }
    override val canChallenge: Boolean
        get() = quizCategory.questionsCount > 0
    override val instruction: ChallengeInstruction?
        get() = null

    override val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation

    override val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath
}
