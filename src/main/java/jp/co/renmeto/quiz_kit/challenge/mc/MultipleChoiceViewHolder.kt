/*
 * Shows one multiple-choice or two-option (maru-batsu) question. The constructor chooses the
 * layout and the number of choice slots from the challenge. It then looks up one button per slot
 * and wraps each button in a choice controller that reports confirmations back to this holder.
 * When a question is bound, each visible slot gets a pending MCUserChoice, with options shuffled
 * if the question asks for it, and unused slots are hidden. A confirmed choice goes straight to
 * the activity's answer method, and the holder serves as its own result renderer.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexTextUpdater
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * By default, maru-batsu challenges get their own layout with 2 slots and all others get 4.
 * choiceCount must not exceed 6, the number of ids in the lookup arrays, and the layout must hold
 * a button for every slot, or the !! lookup throws during init.
 */
open class MultipleChoiceViewHolder @JvmOverloads constructor(
    challengeActivity: ChallengeActivity,
    layoutResId: Int = (if (challengeActivity.challenge.isMaruBatsu) R.layout.qk_challenge_mc_marubatsu_question_content else R.layout.qk_challenge_mc_question_content),
    val choiceCount: Int = (if (challengeActivity.challenge.isMaruBatsu) 2 else 4)
) : QuestionContentViewHolder(challengeActivity, layoutResId, R.id.qk_challenge_question_description, 0), ChoiceViewController.ChoiceConfirmListener, ChallengeCallback {

  /**
   * Both lists are filled in slot order during init, so index i in each list refers to the same
   * choice.
   */
  private val choiceViewHolders = ArrayList<ChoiceViewController<*>>(choiceCount)
  private val choiceContainers = ArrayList<View>(choiceCount)
  private val indexTextView: TextView
  private var choiceButtonIds: IntArray
  private var choiceViewIds: IntArray

  init {
    indexTextView = contentView.findViewById<View>(R.id.qk_challenge_question_index) as TextView
    choiceButtonIds = intArrayOf(
        R.id.qk_challenge_mc_question_user_input_choice0_button,
        R.id.qk_challenge_mc_question_user_input_choice1_button,
        R.id.qk_challenge_mc_question_user_input_choice2_button,
        R.id.qk_challenge_mc_question_user_input_choice3_button,
        R.id.qk_challenge_mc_question_user_input_choice4_button,
        R.id.qk_challenge_mc_question_user_input_choice5_button
    )
    choiceViewIds = intArrayOf(
        R.id.qk_challenge_mc_question_user_input_choice0,
        R.id.qk_challenge_mc_question_user_input_choice1,
        R.id.qk_challenge_mc_question_user_input_choice2,
        R.id.qk_challenge_mc_question_user_input_choice3,
        R.id.qk_challenge_mc_question_user_input_choice4,
        R.id.qk_challenge_mc_question_user_input_choice5
    )

    for (i in 0 until choiceCount) {
      val button = contentView.findViewById<View>(choiceButtonIds[i])!!
      val vh = createChoiceViewHolder(button)
      vh.choiceListener = this
      choiceViewHolders.add(vh)

      // Falls back to the choice's own view when the layout has no separate container
      val choiceView = contentView.findViewById<View>(choiceViewIds[i]) ?: choiceViewHolders[i].view
      choiceContainers.add(choiceView)
    }
  }

  override fun refreshViews() {
    currentQuestion?.let {
      // Maru-batsu questions use only the first two slots, so only those are reset, even if more
      // controllers exist.
      if (it.isMaruBatsu) {
        choiceViewHolders[0].reset()
        choiceViewHolders[1].reset()
      } else {
        for (i in 0 until choiceCount) {
          choiceViewHolders[i].reset()
        }
      }
    }
    super.refreshViews()
  }

  protected open fun createChoiceViewHolder(view: View): ChoiceViewController<*> {
    return TextChoiceViewController(view)
  }

  override fun onChoiceConfirmed(userChoice: MCUserChoice) {
    challengeActivity.answer(userChoice)
  }

  override fun onChallengeLoaded(challenge: Challenge) {
    QuestionIndexTextUpdater.renderQuestionIndex(indexTextView, challenge)
  }

  override fun onAnswered(challengeService: ChallengeService, userChoice: UserChoice) {
  }

  override val resultRenderer: ChallengeCallback
    get() = this

  override fun onQuestionBound(question: Question) {
    if (question.isMaruBatsu) {
      // Slot 0 always carries the maru answer and slot 1 the batsu answer; these two are never
      // shuffled.
      choiceViewHolders[0].setPendingChoice(MCUserChoice(question, question.marubatsuMaruAnswer, 0, 0))
      choiceViewHolders[1].setPendingChoice(MCUserChoice(question, question.marubatsuBatsuAnswer, 1, 1))

      choiceContainers[0].visibility = View.VISIBLE
      choiceContainers[1].visibility = View.VISIBLE
    } else {
      // choiceList maps each slot to an option index. For example, with maxChoicesCount 3 and no
      // shuffling it is [0, 1, 2]. With 4 slots, slot 3 is then made INVISIBLE, so it keeps its
      // space in the layout. If there are more options than slots, only the first choiceCount
      // entries are shown.
      val choiceList =
        if (question.isRandomChoices) {
          (0 until question.maxChoicesCount).toList().shuffled()
        } else {
          (0 until question.maxChoicesCount).toList()
        }

      for (i in 0 until choiceCount) {
        if (i < choiceList.size) {
          choiceViewHolders[i].setPendingChoice(MCUserChoice(question, i, choiceList[i]))
          choiceContainers[i].visibility = View.VISIBLE
        } else {
          choiceContainers[i].visibility = View.INVISIBLE
        }
      }
    }
    // Every controller is re-enabled for each new question, including slots that were just hidden.
    setAllChoicesEnabled(true)

    super.onQuestionBound(question)
  }

  private fun setAllChoicesEnabled(enabled: Boolean) {
    choiceViewHolders.forEach { it.setEnabled(enabled) }
  }

  override fun onChallengeUpdated(challenge: Challenge) {
    super.onChallengeUpdated(challenge)
    // Each controller is rebound to the updated challenge after the base class has handled the
    // update.
    choiceViewHolders.forEach { it.bindChallenge(challenge) }
  }

  override fun createShareBitmap(): Bitmap? {
    // No share image is produced for this question type.
    return null
  }

  companion object
}
