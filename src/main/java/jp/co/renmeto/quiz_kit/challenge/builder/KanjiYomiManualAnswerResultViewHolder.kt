/*
 * Supplies the answer area for kanji reading questions answered by hand. It keeps every
 * DrillQuestionResultViewHolder behaviour and replaces only createAnswerView, which inflates the
 * manual-answer layout and hands it to a QuestionResultDescriptionViewHolder that later receives
 * the user's choice.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

class KanjiYomiManualAnswerResultViewHolder(challengeActivity: ChallengeActivity,
						   questionResultContentGenerator: ResultRenderer,
						   questionResultEffectViewHolder: QuestionResultEffectViewHolder
):
	DrillQuestionResultViewHolder(challengeActivity,
		questionResultContentGenerator,
		questionResultEffectViewHolder) {

	override fun createAnswerView(context: Context, parent: ViewGroup): ChoiceCallback {
		// With a non-null root, inflate attaches the layout to parent and returns parent itself,
		// so view is parent and the ids below are searched inside it.
		val view = LayoutInflater.from(context)
			.inflate(R.layout.qk_challenge_kanji_yomi_manual_answer, parent) as ViewGroup
		val vh = QuestionResultDescriptionViewHolder(view,
			R.id.qk_challenge_answer,
			R.id.qk_challenge_answer_text,
			R.id.qk_challenge_answer_image,
			contentGenerator
		)
		// Text and image share the answer area half and half.
		vh.setTextWeight(0.5f)
		return vh
	}


}
