package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.button.ButtonQuestionContentViewHolder

/**
 * 手入力読みの問題ページ. 入力欄は KanjiYomiManualButtonUserIOView.
 */
class KanjiYomiManualQuestionContentViewHolder(
    challengeActivity: ChallengeActivity, layoutId: Int, descriptionViewId: Int
) : ButtonQuestionContentViewHolder(challengeActivity, layoutId, descriptionViewId)
