/*
 * Plain holder for the views of one multiple-choice result cell; each view stays null until the
 * factory finds it in the layout.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.widget.TextView
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViews
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton

class QuestionCellHolder : ChallengeResultViews() {
    var descriptionView: TextView? = null
    var answerView: TextView? = null
    var soundButton: PlaySoundImageButton? = null
}
