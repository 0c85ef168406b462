/*
 * Base for effects shown after an answer: subclasses bind the question and the user's choice,
 * react to the next action with a flag for manual advance, and expose their view. The secondary
 * constructor inflates the layout with no parent, so the XML root's layout params are not applied.
 * isEnabled is a plain flag that subclasses or callers may consult.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class QuestionResultEffectViewHolder(val container: ViewGroup) {

    constructor(challengeActivity: ChallengeActivity, layoutID: Int) : this(LayoutInflater.from(challengeActivity).inflate(layoutID, null, false) as ViewGroup)

    var isEnabled: Boolean = true

    val context: Context = container.context

    abstract fun bindQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?)

    abstract fun bindUserChoice(challenge: Challenge, userChoice: UserChoice)

    abstract fun onNextPressed(isManualNext: Boolean)

    abstract val view: View

}
