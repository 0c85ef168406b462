/*
 * Gives a concrete result dialog: create builds one and fills its arguments from the activity's
 * current challenge result through putResultArguments.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import kotlin.jvm.JvmStatic

class ChallengeResultDialog : ResultInterstitialDialog() {
    companion object {
        @JvmStatic
        fun create(challengeActivity: ChallengeActivity): ChallengeResultDialog {
            val dialog = ChallengeResultDialog()
            putResultArguments(dialog, challengeActivity)
            return dialog
        }
    }
}
