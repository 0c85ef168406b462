/*
 * Abstract base for the ninja QA builders. Subclasses must supply the question content holder,
 * while this class fixes the per-question result view, the sound player, the menu item, the
 * end-of-challenge result view and promoter, and the result renderer. The result view and the
 * promoter both depend on AwardCertificatePromoter: when it can promote, no QA result view is
 * built.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.result.AwardCertificatePromoter
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.QAQuestionChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.ResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result2.DefaultChallengeResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.style.sound.ResultSoundStyle

abstract class NinjaQAQuestionChallengeActivityBuilder: DefaultChallengeActivityBuilder() {

	abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

	override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity,
											   questionResultEffectViewHolder: QuestionResultEffectViewHolder
	): QuestionResultViewHolder {
		// Builds its own IconQuestionResultEffectViewHolder instead of using the
		// questionResultEffectViewHolder argument. The delayMs and maruDelayMs arguments are set
		// to 1000 and 2000 ms.
		return DrillQuestionResultViewHolder(challengeActivity,
			questionResultContentGenerator,
			IconQuestionResultEffectViewHolder(challengeActivity,
				true,
				false,
				false
			),
			delayMs = 1000,
			maruDelayMs = 2000
		)
	}

	override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity):
			ChallengeSoundPlayer {
		return ResultSoundStyle()
	}

	override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity):
			MenuItemDelegate {
			
		return TimeoverMenuDelegate()
	}



	override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity):
			ChallengeResultBuilder? {
		// Returns null right away when the next wall executor has no ad, without looking at the
		// result.
		val hasAd = challengeActivity.nextWallExecutor.hasAd()
		if (!hasAd) {
			return null
		}
		val result = challengeActivity.challenge.result
		// A missing result counts as not cleared. Example: a cleared challenge that is not the
		// last one, with the certificate not promotable, gives the QA result view, while a cleared
		// last challenge gives null.
		val isClear = result?.isClear ?: false

		// Shown only after a cleared challenge that is not the last one, unless the award certificate is promoted
		return if (isClear && !challengeActivity.challenge.isLastChallenge
			&& !AwardCertificatePromoter().isPromotable(challengeActivity)) {
			QAQuestionChallengeResultViewHolder(challengeActivity)
		} else {
			null
		}
	}


	override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity):
		ResultPromoter {
		return AwardCertificatePromoter()
	}

	/**
	 * Shares the single DefaultChallengeResult.INSTANCE rather than creating a renderer on each
	 * call.
	 */
	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity):
		ResultRenderer = DefaultChallengeResult.INSTANCE
}
