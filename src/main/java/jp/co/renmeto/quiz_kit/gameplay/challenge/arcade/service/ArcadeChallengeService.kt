/*
 * Answers the result and pause screens' questions for one arcade challenge and saves the
 * category's records. Most methods return fixed resource IDs or flags. The score line comes from
 * the challenge status. The sub-score, its visibility and saving all depend on challenge.result,
 * so before a result is set they show no record notice, hide the sub-score and skip saving.
 */
package jp.co.renmeto.quiz_kit.gameplay.challenge.arcade.service

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * アーケードチャレンジの結果画面・中断の設定と保存。中断でも進捗を保存する。
 */
class ArcadeChallengeService(private val challenge: ArcadeChallenge) : ChallengeService {

    override fun getChallenge(): ArcadeChallenge {
        return challenge
    }

    // 問題の無いカテゴリでもメッセージは出さない
    override fun getCannotChallengeMessageResID(): Int {
        return 0
    }

    override fun getChallengeResultImageResID(): Int {
        return QuizKit.style.challengeResultImageResourceID(challenge)
    }

    override fun getChallengeResultTitleResID(): Int {
        return R.string.qk_result
    }

    override fun getPauseActionResID(): Int {
        return R.string.qk_challenge_give_up
    }

    override fun getPauseMessageResID(): Int {
        return R.string.qk_challenge_give_up_message
    }

    override fun getPauseTitleResID(): Int {
        return R.string.qk_challenge_pause
    }

    override fun getScoreHTML(context: Context): String {
        return String.format(
                Locale.JAPAN,
                context.getString(R.string.qk_challenge_survival_num_of_correct_answers),
                challenge.status.maruCount)
    }

    override fun getSubScoreHTML(context: Context): String {
        var newRecordHTML = ""
        // A null result counts as no new record, so no notice is added.
        if (challenge.result?.isNewRecordTime == true) {
            newRecordHTML = String.format(
                    Locale.JAPAN,
                    "<font color=#FF0000><small>%s</small></font> ",
                    context.getString(R.string.qk_record_updated))
        }
        // Integer division gives whole seconds: a time of 61500 fills 61 into the qk_sec format.
        return String.format(
                Locale.JAPAN,
                "%s%s <font color=#FF0000>%s</font>",
                newRecordHTML,
                context.getString(R.string.qk_challenge_arcade_time),
                String.format(context.getString(R.string.qk_sec), challenge.status.time / 1000))
    }

    override fun hasGotoTopButton(): Boolean {
        return true
    }

    override fun hasNextButton(): Boolean {
        return false
    }

    override fun hasRetryAd(): Boolean {
        return true
    }

    override fun hasRetryButton(): Boolean {
        return true
    }

    // 全問終了したときだけタイムを出す
    override fun hasSubScore(): Boolean {
        // A null result also hides the time.
        return challenge.result?.isClear == true
    }

    /**
     * 結果（中断時の進捗を含む）があれば、その都度カテゴリの記録を保存する。
     */
    override fun save(context: Context) {
        // Without a result nothing is written; otherwise the save goes to the category's
        // saveQuizCategoryParams.
        if (challenge.result == null) {
            return
        }
        challenge.quizCategory.saveQuizCategoryParams(context)
    }

    /**
     * Arcade scores are not submitted anywhere.
     */
    override fun submitScoreToGameCenter() {
    }
}
