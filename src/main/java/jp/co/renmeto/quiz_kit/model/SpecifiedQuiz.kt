/*
 * Wraps a chosen list of questions as a one-off quiz whose category, title and ID all come from
 * the first question, with question recording, the next button and retry ads switched off.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

// The Boolean parameter keeps this constructor's JVM signature apart from the List<String> one.
class SpecifiedQuiz(questions:List<Question>, fromQuestions: Boolean) : Quiz(
    questions.first().quizCategory,
    "specified_quiz_${questions.first().id}",
    questions.first().title,
    "",
    R.drawable.qk_challenge_list_test_quiz,
    questions.size,
    "",
    questions
){
    constructor(question:Question) : this(listOf(question), true)
    /**
     * Each path is resolved through the app model, and an unknown path throws
     * IllegalArgumentException; an empty list makes questions.first() throw.
     */
    constructor(questionPaths:List<String>) : this(questionPaths.map{ questionPath->
        QuizKit.model.findQuestionByQuestionPath(questionPath) ?: throw IllegalArgumentException("question${questionPath} does not exist.")
    }, true)

    override val questionRecordable: Boolean get()=false
    override val hasNextButton: Boolean get()=false
    override val hasRetryAd:Boolean get()=false
    /**
     * Next, previous and retry all return this same quiz, so play stays on the fixed question set.
     */
    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this
    override fun sameQuiz(): Quiz = this
    val questionIds: List<String> get() {
        return questions.map{ it.id }.toList()
    }
}
