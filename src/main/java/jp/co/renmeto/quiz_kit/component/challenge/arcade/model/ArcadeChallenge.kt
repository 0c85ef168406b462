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

/**
 * Arcade mode walks the category's questions in order, in rounds of five, and resumes from the
 * arcade progress saved in the category params.
 */
class ArcadeChallenge(private val quizCategory: QuizCategory) : Challenge {
    override fun getName(context: Context): String {
        return context.getString(R.string.qk_arcade_challenge)
    }
    private var lastMillis: Long
    override var result: ChallengeResult? = null
    override  fun getQuizCategory(): QuizCategory? {
        return quizCategory
    }

    override  fun getStatus(): ChallengeStatus? {
        return status
    }

    override  fun getDiff(): ChallengeStatus? {
        return diff
    }

    override  val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation
    override  val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath
    override  val isMaruBatsu: Boolean
        get() = quizCategory.questions.isMaruBatsu
    override  val is2Taku: Boolean
        get() = quizCategory.questions.is2Taku
    override  val challengeID: String
        get() = "arcade/" + quizCategory.id

    override  fun getChallengeResultID(): String? {
        return challengeID
    }

    override  fun buildChallengeService(): ChallengeService? {
        return ArcadeChallengeService(this)
    }

    override  val instruction: ChallengeInstruction?
        get() = null

    /**
     * The next unanswered question is the one whose position equals the number of answers so far.
     */
    override  fun getCurrentQuestion(): Question? {
        return quizCategory.questions
            .get(status.getUserChoicesCount())
    }

    override  val isFirstQuestion: Boolean
        get() = status.getIndex() == 0 && status.getRound() == 1
    override  val isLastQuestion: Boolean
        get() = quizCategory.questions.getLast() === getCurrentQuestion()

    override  fun collectAllQuestions(): List<Question> {
        return emptyList<Question>()
    }

    override  fun getUserChoices(): List<UserChoice> {
        return emptyArray
    }

    override  fun replaceLastUserChoice(choice: UserChoice) {}

    override  fun addAnsweringMillTime(time: Long) {
    }

    override  fun goNext() {
    }

    override  val isFinish: Boolean
        get() = status.getUserChoicesCount() == quizCategory.questionsCount

    /**
     * Only an OK answer that is not the last gives MARU; every other case gives BATSU.
     */
    override  fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isLast: Boolean): AnswerKind? {
        return if (isOK && !isLast) AnswerKind.MARU else AnswerKind.BATSU
    }

    override  fun addUserChoice(choice: UserChoice) {
        // diff holds only this answer's change, so it is cleared first to keep earlier answers
        // from adding up.
        diff.clear()
        diff.setUserChoicesCount(1)
        diff.setIndex(1)
        if (choice.answerKind === AnswerKind.MARU) {
            diff.setMaruCount(1)
        }
        // lastMillis moves forward, so the next answer's time is measured from this answer.
        val curMillis = System.currentTimeMillis()
        diff.setTime(System.currentTimeMillis() - lastMillis)
        lastMillis = curMillis

        // 入れる
        status.setUserChoicesCount(status.getUserChoicesCount() + diff.getUserChoicesCount())
        status.setMaruCount(status.getMaruCount() + diff.getMaruCount())
        status.setIndex(status.getIndex() + diff.getIndex())
        status.setTime(status.getTime() + diff.getTime())
        // Index 4 plus 1 reaches 5, wraps to 0 and starts the next round. diff index becomes -4
        // (+1 then -5), so diff shows the net change.
        if (status.getIndex() == 5) {
            status.setIndex(0)
            diff.setIndex(-4)

            // 5問ごとに次のラウンドへ進む
            diff.setRound(1)
            status.setRound(status.getRound() + diff.getRound())
        }
    }

    /**
     * This counts only the questions left in the current round of five.
     */
    override  val leftQuestionsCount: Int
        get() = answerCount - status.getIndex()
    override val answerCount = 5
    override  val canChallenge: Boolean
        get() = isFinish.not()

    override  fun calculateResult() {
        result = quizCategory.params.arcade.updateScore(status)
    }

    override  fun retryChallenge(): Challenge? {
        return ArcadeChallenge(quizCategory)
    }

    /**
     * Pausing stores the score so far in the arcade params.
     */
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
        private val emptyArray = listOf<UserChoice>()
    }

    private val status: ChallengeStatus
    private val diff: ChallengeStatus

    init {
        status = ChallengeStatus()
        // 保存済みのアーケードの進捗から再開する
        status.setTime(quizCategory.params.arcade.passedTime)
        // For example, 12 saved answers resume at index 2 of round 3.
        status.setIndex(quizCategory.params.arcade.userChoicesCount % 5)
        status.setRound(quizCategory.params.arcade.userChoicesCount / 5 + 1)
        status.setUserChoicesCount(quizCategory.params.arcade.userChoicesCount)
        status.setMaruCount(quizCategory.params.arcade.maruQuestionsCount)
        diff = ChallengeStatus()
        // Answer times are measured from when this object is created.
        lastMillis = System.currentTimeMillis()
    }

}
