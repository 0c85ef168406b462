/*
 * Adapts a plain Button to ChoiceViewController: binding a user choice only copies its description
 * into the button text, while binding a challenge and reset leave the button unchanged.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.widget.Button

import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceViewController
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice

class ButtonChoiceViewHolder(
    button: Button
) : ChoiceViewController<Button>(button) {

    override fun bindChallenge(challenge: Challenge) {
        // No-op
    }

    override fun bindUserChoice(userChoice: MCUserChoice) {
        view.text = userChoice.description
    }

    override fun reset() {
        // No-op
    }
}
