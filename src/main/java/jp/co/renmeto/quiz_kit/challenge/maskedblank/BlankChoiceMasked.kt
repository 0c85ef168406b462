package jp.co.renmeto.quiz_kit.challenge.maskedblank

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResult2
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 解答セクションとユーザー入力セクションを生成しない結果表示。
 */
class BlankChoiceMasked(challenge: Challenge, hasAnswerExplanation: Boolean) : ChallengeResult2(
    challenge, hasAnswerExplanation, false) {

    /**
     * 正解・不正解・解説の情報を表す HTML ソースコードの生成はしない。
     * @param context Context
     * @param userChoice ユーザーの解答情報
     * @return 空文字列
     */

    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {
        // Returning empty drops the correctness and explanation section from the result.
        return ""
    }

    /**
     * ユーザー入力を表す HTML ソースコードの生成はしない。
     * @param context Context
     * @param userChoice ユーザーの解答情報
     * @return 空文字列
     */

    override fun getUserInputSection(context: Context, userChoice: UserChoice): String {
        // Returning empty also leaves the user's input out of the result.
        return ""
    }
}
