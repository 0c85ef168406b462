package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder

/**
 * 手入力読みの正誤表示. ○×アイコンで表示する.
 */
class KanjiYomiManualResultEffectViewHolder(
    challengeActivity: ChallengeActivity, showMarkOnly: Boolean, hasNextButton: Boolean, hideTaskEnabled: Boolean
) : IconQuestionResultEffectViewHolder(challengeActivity, showMarkOnly, hasNextButton, hideTaskEnabled)
