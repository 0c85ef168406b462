/*
 * Holds the row's description view, filled by attachHolder and read by bindHolder.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi

import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViews

class KanjiYomiQuestionViewHolder : ChallengeResultViews() {

    var descriptionView: KanjiYomiQuestionDescriptionView? = null
}
