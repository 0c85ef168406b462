/*
 * Drives a two-step menu button for each question: the first click enables the question content
 * and changes the title to next, and the second click plays a sound and submits a time-over choice
 * to the activity. Setting a new question returns the button to its first step.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class AnswerButtonHandler : MenuItemDelegate() {

    //  回答済みか否か
    private var answered = false

    fun isAnswered(): Boolean = answered

    fun setAnswered(answered: Boolean) {
        this.answered = answered
    }

    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)
        setTitleRes(R.string.qk_answer)
        setClickListener { item: MenuItem ->
            onAnswerClicked(challengeActivity, item) }
    }
    /**
     * @param challengeActivity 回答ボタンを保持しているアクティビティ
     */
    private fun onAnswerClicked(challengeActivity: ChallengeActivity, item: MenuItem): Boolean {
        // Clicks before any question is set do nothing, because the whole branch is skipped while
        // question is null.
        question?.let {
            //  回答済
            if(answered) {
                GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
                challengeActivity.answer(UserChoice.createTimeoverChoice(it))
            }

            //  未回答
            else {
                setAnswered(true)
                setTitleRes(R.string.qk_next) // 次へボタン
                challengeActivity.enableQuestionContent()
            }
        }
        return false
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        // Clearing answered here is what restarts the two steps for each new question; without it,
        // the first click would submit at once.
        answered = false
        setTitleRes(R.string.qk_answer) // 回答
    }
}
