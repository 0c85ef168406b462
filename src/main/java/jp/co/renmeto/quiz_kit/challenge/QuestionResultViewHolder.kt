/*
 * Base for the panel that shows whether an answer was right or wrong. Subclasses bind the
 * challenge, the question and the user's choice. They then report the next, hint, retry or close
 * action through the protected notify methods to the single Listener, and nothing happens when no
 * listener is set.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 問題の選択結果(正解・不正解)を表示するViewをまとめるViewHolder
 */
abstract class QuestionResultViewHolder(val activity: ChallengeActivity,
                                        val container: ViewGroup?) {

    interface Listener {
        fun onNext(viewHolder: QuestionResultViewHolder)
        fun onHint(viewHolder: QuestionResultViewHolder)
        fun onRetry(viewHolder: QuestionResultViewHolder)
        fun onClose(viewHolder: QuestionResultViewHolder)
    }

    /**
     * A content resource id of 0 means no layout and a null container; otherwise the layout is
     * inflated against the activity's root view for its layout params, without being attached.
     */
    constructor(activity: ChallengeActivity, contentResID: Int) : this(activity,
            if (contentResID != 0) {
                LayoutInflater.from(activity)
                    .inflate(contentResID, activity.rootView, false) as ViewGroup
            } else {
                null
            }
    )

    var listener: Listener? = null

    init {
        container?.let {

            //disable from click
            it.isClickable = false
            it.setOnClickListener(null)
        }

    }

    protected fun notifyNext() {
        listener?.onNext(this)
    }

    protected fun notifyRetry() {
        listener?.onRetry(this)
    }

    protected fun notifyHint() {
        listener?.onHint(this)
    }

    protected fun notifyClose() {
        listener?.onClose(this)
    }

    abstract fun bindQuestion(challenge: Challenge, question: Question?)

    abstract fun bindUserChoice(challenge: Challenge, userChoice: UserChoice)

    abstract fun bindChallenge(challenge: Challenge)

    /**
     * An optional hook with an empty default, so subclasses override it only when they react to a
     * challenge change.
     */
    open fun onChallengeChanged(challenge: Challenge) {
        // do nothing
    }

}
