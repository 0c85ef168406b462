/*
 * Keeps everything inherited from MC3QuestionChallengeActivityBuilder except the result renderer,
 * which becomes a PreformattedDescriptionResult built without the challenge or the bookmark flag.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result2.PreformattedDescriptionResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer

class DrillProgrammingQuestionChallengeActivityBuilder : MC3QuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return PreformattedDescriptionResult()
    }
}
