/*
 * Renders a description-style answer result. onAnswered rebuilds the question text as spans around
 * description2, sets the maru or batsu image and fills a separate view with the answer
 * explanation, using the views and renderer passed up to AnswerTextViewHolder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerTextViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Shows the description split around description2, with the answer in parentheses
 * coloured by the result and, when wrong, the user's input.
 */
class QuestionResultDescriptionViewHolder(view: ViewGroup,
										  answerId: Int,
										  textId: Int,
										  imageId: Int,
										  questionResultContentGenerator: ResultRenderer
):
	AnswerTextViewHolder (view, answerId, textId, imageId, questionResultContentGenerator) {

	/**
	 * Looked up in the same view as the inherited answer views, so a layout without
	 * qk_challenge_answer_description throws here at construction.
	 */
	private val answerDescriptionView: TextView =
		view.findViewById<TextView>(R.id.qk_challenge_answer_description)!!

	override fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
		val description = userChoice.question.description
		val splitList = description.split(userChoice.question.description2)
		val description1 = splitList[0]
		val description2 = userChoice.question.description2
		val description3 = splitList[1]
		val spanBuilder = SpannableStringBuilder()
		var begin = 0

		spanBuilder.append(description1)
		spanBuilder.setSpan(RelativeSizeSpan(0.8f), begin, begin + description1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		spanBuilder.append(description2)
		spanBuilder.append("（")

		val answer = userChoice.question.answer
		val answerKind = userChoice.answerKind
		// Any kind other than MARU gets the batsu image.
		when(answerKind) {
			AnswerKind.MARU -> {
				imageView.setImageResource(R.drawable.qk_challenge_result_answer_maru)
			}
			else -> {
				imageView.setImageResource(R.drawable.qk_challenge_result_answer_batsu)
			}
		}
		if (answerKind === AnswerKind.MARU) {
			begin = spanBuilder.length
			spanBuilder.append(answer)
			spanBuilder.setSpan(ForegroundColorSpan(maruColor),
				begin, begin + answer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			spanBuilder.append("）")
		} else {
			spanBuilder.append(answer)
			spanBuilder.append("）")
			val message = userChoice.userInput
			begin = spanBuilder.length
			spanBuilder.append(message)
			spanBuilder.setSpan(ForegroundColorSpan(batsuColor),
				begin, begin + message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			)
			spanBuilder.append(" ")
		}
		begin = spanBuilder.length
		spanBuilder.append(description3)
		spanBuilder.setSpan(RelativeSizeSpan(0.8f), begin, begin + description3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		textView.setText(spanBuilder)
		answerDescriptionView.text = userChoice.question.answerExplanation
	}

	companion object {
		private val maruColor = Color.parseColor("#bb101b")
		private val batsuColor = Color.parseColor("#2286ca")
	}

}
