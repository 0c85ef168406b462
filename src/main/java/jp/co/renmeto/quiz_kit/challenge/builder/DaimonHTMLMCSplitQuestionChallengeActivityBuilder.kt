package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder

/**
 * Daimon HTML MC builder in split mode: the description on top, one question per page of a pager
 * with its page indicator below, and the done button over the description.
 */
class DaimonHTMLMCSplitQuestionChallengeActivityBuilder : DaimonHTMLMCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
            = DaimonHTMLMCQuestionContentViewHolder(challengeActivity, true)
}
