/*
 * Runs one play-through of a Quiz. It serves the quiz's challenge questions by index and records
 * each UserChoice while keeping combo, MARU count and elapsed time in status. calculateResult then
 * turns the choices into a 0–100 score, a level and a ChallengeResult. The question list is fixed
 * at construction from quiz.challengeQuestions(), and indexes past its end wrap around.
 * calculateResult also marks questions as cleared or challenged, counts perfect runs and record
 * times on the quiz, and pushes status updates when anything changed. Next and retry build fresh
 * challenges through the app type rather than resetting this one.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.service.ChallengeServiceImpl
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import kotlin.math.ceil
import kotlin.math.min

open class QuizChallenge(val quiz: Quiz) : Challenge {

    override val status: ChallengeStatus = ChallengeStatus()

    override val diff: ChallengeStatus? = null

    override fun addAnsweringMillTime(millis: Long) {
        status.time += millis
    }

    override fun addUserChoice(choice: UserChoice) {
        userChoices.add(choice)

        // A MARU extends the combo and the MARU count; any other kind resets the combo to 0 but
        // leaves maruCount alone.
        if (choice.answerKind == AnswerKind.MARU) {
            ++status.combo
            status.maruCount++
        } else {
            status.combo = 0
        }
    }

    override fun buildChallengeService(): ChallengeService {
        return ChallengeServiceImpl(this)
    }

    override fun calculateResult() {
        // The result is computed once, so later calls do nothing; with no choices the result stays
        // null.
        if (result != null) {
            return
        }

        if (userChoices.isEmpty()) {
            return
        }
        // Each choice adds the entry for its kind's intValue. For example, with answerCount 10,
        // entry 0 is 10.0 and entry 1 is 5.0, so 7 of the first and 1 of the second give 75.
        val maruScore = 100.toFloat() / answerCount
        val maruBatsuScore = maruScore / 2
        val gouhiScore = 0
        val batsuScore = 0
        val scoresByAnswerKind = floatArrayOf(
            maruScore,
            maruBatsuScore,
            gouhiScore.toFloat(),
            batsuScore.toFloat()
        )
        var score = 0.0f

        val answersCountByAnswerKind = IntArray(4) { 0 }
        // Pending bookmark changes alone are enough to trigger the status updates below.
        var statusChanged = quizCategory.bookmarks.isUpdated
        for (choice in userChoices) {
            score += scoresByAnswerKind[choice.answerKind.intValue]
            answersCountByAnswerKind[choice.answerKind.intValue]++

            if (quiz.questionRecordable) {
                val question = choice.question
                if (choice.answerKind === AnswerKind.MARU && !question.isCleared) {
                    question.isCleared = true
                    statusChanged = true
                }
                if (!question.isChallenged) {
                    question.isChallenged = true
                    statusChanged = true
                }
            }
        }

        val challengeResult = ChallengeResult()

        // ceil lifts a float sum that falls just short, such as 99.99999 from thirds, to a whole
        // point; min caps any overshoot at 100.
        status.point = ceil(score.toDouble()).toLong()
        challengeResult.minScore = 0L
        challengeResult.maxScore = 100L
        status.point = min(challengeResult.maxScore, status.point)

        challengeResult.score = status.point
        challengeResult.maruCount = status.maruCount

        // Score bands map to levels: below 20 is 0, 20–29 is 1, 30–59 is 2, 60–79 is 3, 80–99 is 4
        // and exactly 100 is 5.
        challengeResult.level = if (status.point < 20) 0 else if (status.point < 30) 1 else if (status.point < 60) 2 else if (status.point < 80) 3 else if (status.point >= 100) 5 else 4

        if (challengeResult.level == 5) {
            challengeResult.isClear = true

            //問題に対してパーフェクト
            quiz.addMantenCount()

            // The && short-circuits, so updateRecordMillTime runs only when the category has a
            // positive challengeTime.
            challengeResult.isNewRecordTime =
                challengeTime > 0 && quiz.updateRecordMillTime(status.time)
            challengeResult.recordTime = status.time
            statusChanged = true
        }

        challengeResult.statusChanged = statusChanged
        if (statusChanged) {
            quizCategory.updateStatus()
            quiz.updateStatus()
        }
        // The certificate is attached only if it was not acquired when this challenge was built
        // but is acquired now.
        challengeResult.awardCertificate =
            if (alreadyCertified || !isCertificateAcquired) null else awardCertificate2

        setResult(challengeResult)
    }

    override fun collectAllQuestions(): List<Question> {
        // The list holds answerCount entries and may repeat questions because questionAt wraps.
        val total = answerCount
        val result = ArrayList<Question>(10)
        for (i in 0 until total) {
            result.add(questionAt(i))
        }
        return result
    }

    override val answerCount: Int
        get() = quiz.answerCount

    override fun getAnswerForCurrentQuestionFromIsOK(
        isOK: Boolean,
        isPassed: Boolean
    ): AnswerKind {
        // A passed question counts as BATSU even when isOK is true.
        return if (isOK && !isPassed) {
            AnswerKind.MARU
        } else {
            AnswerKind.BATSU
        }
    }

    override val canChallenge: Boolean
        get() {
            return questions.isNotEmpty()
        }

    override val challengeID: String
        get() = "quiz/${quiz.id}"

    override val challengeResultID: String
        get() {
            // Before a result exists this is just challengeID; after it, the score is appended,
            // e.g. "quiz/<id>/75".
            val challengeResult = result ?: return challengeID
            return "quiz/${quiz.id}/${challengeResult.score}"
        }

    override val challengeTime: Int
        get() = quiz.quizCategory.challengeTime

    override val currentQuestion: Question
        get() = questionAt(status.index)

    override fun getName(context: Context): String? {
        return quiz.name
    }

    override fun goNext() {
        ++status.index
    }

    override val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation

    override fun is2Taku(): Boolean {
        return quizCategory.questions.is2Taku()
    }

    override val isFirstQuestion: Boolean
        get() = status.index == 0

    /**
     * Reference equality with the category's last quiz.
     */
    override val isLastChallenge: Boolean
        get() = quiz === quiz.quizCategory.quizzes.last

    override val leftQuestionsCount: Int
        get() = answerCount - status.index

    override val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath

    override val isLastQuestion: Boolean
        get() = status.index == answerCount - 1

    /**
     * Finishes once as many choices are recorded as there are answers.
     */
    override val isFinish: Boolean
        get() = answerCount <= userChoices.size

    override val isMaruBatsu: Boolean
        get() = quizCategory.questions.isMaruBatsu()

    override fun nextChallenge(): Challenge? {
        val nxt = quiz.nextQuiz() ?: return null
        return QuizKit.app.appType.buildQuizChallengeFrom(nxt)
    }

    override fun pauseChallenge() {
        //empty
    }

    /**
     * Only the list changes; combo and maruCount keep the values counted for the replaced choice.
     */
    override fun replaceLastUserChoice(choice: UserChoice) {
        if (userChoices.isEmpty()) {
            return
        }
        userChoices.removeAt(userChoices.size - 1)
        userChoices.add(choice)
    }

    override fun retryChallenge(): Challenge? {
        val same = quiz.sameQuiz() ?: return null
        return QuizKit.app.appType.buildQuizChallengeFrom(same)
    }

    override val quizCategory: QuizCategory
        get() = quiz.quizCategory

    override val result: ChallengeResult?
        get() = resultValue

    open fun setResult(challengeResult: ChallengeResult?) {
        resultValue = challengeResult
    }

    override val instruction =
        if (quiz.instruction.isBlank()) null else ChallengeInstruction(quiz.name, quiz.instruction)

    open val isCertificateAcquired: Boolean
        get() {
            val certificate = QuizKit.model.awardCertificate ?: return false
            return certificate.isAcquired
        }

    open val awardCertificate2: AwardCertificate?
        get() = QuizKit.model.awardCertificate

    /**
     * Snapshot taken at construction, compared against the live value in calculateResult.
     */
    private var alreadyCertified = isCertificateAcquired
    private var resultValue: ChallengeResult? = null

    private val questions: List<Question> = quiz.challengeQuestions()

    /**
     * Indexes past the end wrap, e.g. 5 questions and index 6 return questions[1].
     */
    private fun questionAt(index: Int): Question {
        return if (index < questions.size) {
            questions[index]
        } else {
            questions[index % questions.size]
        }
    }

    override val userChoices: MutableList<UserChoice> = ArrayList<UserChoice>()
}
