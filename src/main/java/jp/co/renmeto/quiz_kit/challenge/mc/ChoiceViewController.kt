/*
 * Base for a clickable choice view that confirms a stored choice to a listener. Subclasses bind
 * challenge data and render the choice. setPendingChoice stores and renders it, and a click
 * forwards it only while the controller is enabled and a listener is set.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.os.Handler
import android.os.Looper
import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice

abstract class ChoiceViewController<V : View>(val view: V) {
    interface ChoiceConfirmListener {
        fun onChoiceConfirmed(choice: MCUserChoice)
    }

    private var enabled: Boolean = false
    var choiceListener: ChoiceConfirmListener? = null
    private var pendingChoice: MCUserChoice? = null
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Runs during base construction, so an override of bindClickListener runs before the
     * subclass's own properties are initialized.
     */
    init {
        this.bindClickListener()
    }

    abstract fun bindChallenge(challenge: Challenge)
    abstract fun reset()

    fun setEnabled(isEnabled: Boolean) {
        this.enabled = isEnabled
    }

    fun setPendingChoice(value: MCUserChoice?) {
        this.pendingChoice = value
        value?.let {
            this.bindUserChoice(it)
        }
    }

    protected abstract fun bindUserChoice(userChoice: MCUserChoice)

    protected fun postPendingChoice() {
        if (!this.enabled) {
            return
        }
        if (this.choiceListener == null) {
            return
        }

        // The choice is delivered through the main-thread handler after about 1 ms, so the
        // listener runs after the click handling returns. The listener is read again at that
        // point, so clearing it in the meantime drops the confirmation.
        this.pendingChoice?.let {choice ->
            handler.postDelayed({
                choiceListener?.onChoiceConfirmed(choice)
            }, 1)
        }
    }

    private fun onViewClicked(choiceViewController: ChoiceViewController<*>, view: View) {
        choiceViewController.postPendingChoice()
    }

    protected open fun bindClickListener() {
        this.view.setOnClickListener {
            onViewClicked(this, it)
        }
    }
}
