/*
 * Builds result HTML for fill-in-the-blank questions: the description is the question text with
 * its blank filled by the highlighted answer, and the answer section is left empty. The companion
 * helpers chain describeBlank into replaceBlank and then replaceWithHighlight.
 * BlankQuestionDescriptionView also uses them while answers are shown.
 */
package jp.co.renmeto.quiz_kit.challenge.blank

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.challenge.result2.NoExplanationResult
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 穴埋め問題の問題文中の穴の部分を正解で埋める表示を行う。
 */
class HighlightedBlankChoice(challenge: Challenge, hasAnswerExplanation: Boolean) : NoExplanationResult(
    challenge, hasAnswerExplanation) {

    override fun getDescriptionHtml(context: Context, userChoice: UserChoice): String {
        return describeBlank(userChoice.question)
    }

    /**
     * 正解・不正解・解説の情報を表す HTML ソースコードの生成はしない。
     * @param context Context
     * @param userChoice ユーザーの解答情報
     * @return 空文字列
     */

    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {
        // An empty string leaves the result with no correct or incorrect section for this
        // question.
        return ""
    }

    companion object {
        fun replaceBlank(target: String, replacing: String): String {
            // Only the exact marker of parentheses around four spaces is matched, so a blank
            // written with another number of spaces is left as it is.
            return replaceWithHighlight(target, "(    )", replacing)
        }

        /**
         * 文字列中の finding を、ハイライト色の font タグで囲んだ replacing に置き換える。
         *
         * @param target    置き換え対象の文字列
         * @param finding   置き換える部分
         * @param replacing ハイライトして埋め込むテキスト
         * @return 置き換え後の HTML コンテント
         */
        fun replaceWithHighlight(target: String, finding: String, replacing: String): String {
            // Every occurrence is replaced, so with the answer "cat", "a (    ) b (    )" gets two
            // red font tags, each holding cat.
            return target.replace(
                finding,String.format(
                    Locale.JAPAN,
                    "<font color='#EE6A60'>%s</font>",
                    replacing
                )
            )
        }


        /**
         * 穴埋め(ブランク問題)の問題文の穴の部分に正解をハイライト表示した文を取得する。
         *
         * @return ハイライト済みの問題文
         */
        fun describeBlank(question: Question): String {
            return replaceBlank(question.description, question.answer)
        }
    }
}
