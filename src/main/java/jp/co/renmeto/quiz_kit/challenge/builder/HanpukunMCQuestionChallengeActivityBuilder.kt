/*
 * Multiple-choice builder that uses ImageAnswerResult as the result renderer and a
 * ChallengeSoundPlayer built with the flags true and false; everything else comes from
 * MCQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.result2.ImageAnswerResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer

class HanpukunMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ChallengeSoundPlayer(
            true, false
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return ImageAnswerResult()
    }
}
