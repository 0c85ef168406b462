/*
 * Describes one challenge run as the screens use it. It exposes progress state (status, diff, the
 * current question and the user choices), fixed settings and flags, and actions. The actions
 * record answers and answering time, move on with goNext, compute the result, pause, and create a
 * follow-up run. buildChallengeService supplies the per-mode settings for the result and pause
 * screens.
 */
package jp.co.renmeto.quiz_kit.model.challenge

import android.content.Context
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * チャレンジ
 */
interface Challenge {
    val status: ChallengeStatus
    val diff: ChallengeStatus?
    val quizCategory: QuizCategory
    val currentQuestion: Question
    /**
     * May be null; ArcadeChallengeService then skips saving and hides its sub-score.
     */
    val result: ChallengeResult?
    val userChoices: List<UserChoice>
    val instruction: ChallengeInstruction?
    val challengeID: String
    val challengeResultID: String
    val challengeTime: Int
    val answerCount: Int
    val leftQuestionsCount: Int
    val canChallenge: Boolean
    val hasAnswerExplanation: Boolean
    val hasSoundPath: Boolean
    val isMaruBatsu: Boolean
    val isFirstQuestion: Boolean
    val isLastQuestion: Boolean
    val isLastChallenge: Boolean
    val isFinish: Boolean

    fun is2Taku(): Boolean
    fun getName(context: Context): String?
    fun addAnsweringMillTime(millis: Long)
    fun addUserChoice(choice: UserChoice)
    fun replaceLastUserChoice(choice: UserChoice)
    fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isPassed: Boolean): AnswerKind
    fun goNext()
    fun calculateResult()
    fun collectAllQuestions(): List<Question>
    fun pauseChallenge()
    /**
     * These return a nullable Challenge, so callers must handle the case where no further run is
     * made.
     */
    fun nextChallenge(): Challenge?
    fun retryChallenge(): Challenge?
    fun buildChallengeService(): ChallengeService
}
