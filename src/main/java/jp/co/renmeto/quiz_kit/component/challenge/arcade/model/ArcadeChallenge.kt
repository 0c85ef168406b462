/*
 * Runs an arcade-style challenge over one category's questions, resuming from progress saved in
 * the category's arcade params. The init block rebuilds status from the saved answered count, time
 * and correct count. Each addUserChoice writes this answer's change into diff and adds it to
 * status, wrapping the in-round index every five answers and advancing the round. currentQuestion
 * is looked up by the total answered count until isFinish. calculateResult, also run by
 * pauseChallenge, passes status to the arcade params' updateScore; retry and next both build a
 * fresh instance that reloads the saved progress.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.gameplay.challenge.arcade.service.ArcadeChallengeService
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class ArcadeChallenge(override val quizCategory: QuizCategory) : Challenge {
    override fun getName(context: Context): String {
        return context.getString(R.string.qk_arcade_challenge)
    }
    /**
     * Time of the previous answer, or of construction for the first one; each answer's elapsed
     * time is measured from it.
     */
    private var lastMillis: Long
    override var result: ChallengeResult? = null
    override  val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation
    override  val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath
    override  val isMaruBatsu: Boolean
        get() = quizCategory.questions.isMaruBatsu()
    override  fun is2Taku(): Boolean = quizCategory.questions.is2Taku()
    /**
     * For example, a category with id "abc" gives "arcade/abc", which also serves as the result
     * ID.
     */
    override  val challengeID: String
        get() = "arcade/" + quizCategory.id

    override  val challengeResultID: String
        get() = challengeID

    override  fun buildChallengeService(): ChallengeService {
        return ArcadeChallengeService(this)
    }

    override  val instruction: ChallengeInstruction?
        get() = null

    /**
     * With 7 questions already answered, this returns the question at index 7, the eighth in
     * category order.
     */
    override  val currentQuestion: Question
        get() = quizCategory.questions
            .get(status.userChoicesCount)

    /**
     * True only at index 0 of round 1, so a run resumed mid-round does not count as starting.
     */
    override  val isFirstQuestion: Boolean
        get() = status.index == 0 && status.round == 1
    /**
     * Compared by identity against the category's last question.
     */
    override  val isLastQuestion: Boolean
        get() = quizCategory.questions.last === currentQuestion

    override  fun collectAllQuestions(): List<Question> {
        return emptyList<Question>()
    }

    override  val userChoices: List<UserChoice>
        get() = emptyUserChoices

    override  fun replaceLastUserChoice(choice: UserChoice) {}

    override  fun addAnsweringMillTime(time: Long) {
    }

    override  fun goNext() {
    }

    override  val isFinish: Boolean
        get() = status.userChoicesCount == quizCategory.questionsCount

    /**
     * A correct answer on the last question is still scored as BATSU.
     */
    override  fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isLast: Boolean): AnswerKind {
        return if (isOK && !isLast) AnswerKind.MARU else AnswerKind.BATSU
    }

    /**
     * diff is cleared first so that, after the call, it holds only this answer's change.
     */
    override  fun addUserChoice(choice: UserChoice) {
        diff.clear()
        diff.userChoicesCount = 1
        diff.index = 1
        if (choice.answerKind === AnswerKind.MARU) {
            diff.maruCount = 1
        }
        // Elapsed time is taken from lastMillis, which then moves to now for the next answer.
        val curMillis = System.currentTimeMillis()
        diff.time = System.currentTimeMillis() - lastMillis
        lastMillis = curMillis

        // 入れる
        status.userChoicesCount = status.userChoicesCount + diff.userChoicesCount
        status.maruCount = status.maruCount + diff.maruCount
        status.index = status.index + diff.index
        status.time = status.time + diff.time
        // For example, index 4 plus 1 gives 5, which resets to 0; diff.index becomes -4, so its
        // net change reads as 1 - 5, and the round goes up by 1.
        if (status.index == 5) {
            status.index = 0
            diff.index = -4

            // 5問ごとに次のラウンドへ進む
            diff.round = 1
            status.round = status.round + diff.round
        }
    }

    /**
     * For example, index 3 leaves 5 - 3 = 2 questions in the current round.
     */
    override  val leftQuestionsCount: Int
        get() = answerCount - status.index
    override val answerCount = 5
    override  val canChallenge: Boolean
        get() = isFinish.not()

    override  fun calculateResult() {
        result = quizCategory.params.arcade.updateScore(status)
    }

    override  fun retryChallenge(): Challenge? {
        return ArcadeChallenge(quizCategory)
    }

    override  fun pauseChallenge() {
        calculateResult()
    }

    override  fun nextChallenge(): Challenge? {
        return ArcadeChallenge(quizCategory)
    }

    override  val isLastChallenge: Boolean
        get() = false
    override  val challengeTime: Int
        get() = quizCategory.challengeTime

    /**
     * For example, 12 questions give ceil(12 / 5) = 3 rounds.
     */
    val roundCount: Int
        get() = Math.ceil(
            quizCategory.questionsCount.toDouble() / 5
        ).toInt()

    companion object {
        private val emptyUserChoices = listOf<UserChoice>()
    }

    override val status: ChallengeStatus
    override val diff: ChallengeStatus

    init {
        status = ChallengeStatus()
        // 保存済みのアーケードの進捗から再開する
        status.time = quizCategory.params.arcade.passedTime
        // For example, 12 saved answers resume at index 2 of round 3.
        status.index = quizCategory.params.arcade.userChoicesCount % 5
        status.round = quizCategory.params.arcade.userChoicesCount / 5 + 1
        status.userChoicesCount = quizCategory.params.arcade.userChoicesCount
        status.maruCount = quizCategory.params.arcade.maruQuestionsCount
        diff = ChallengeStatus()
        lastMillis = System.currentTimeMillis()
    }

}
