/*
 * Wraps one QuizChallenge and answers the result and pause screens' questions about it: resource
 * IDs, which buttons to show, and HTML text for the score and record time. It also decides when
 * QuizKit.model.saveQuiz() runs. The constructor snapshots each question's bookmark flag. save()
 * compares the flags against that snapshot and takes a new snapshot after every save, so later
 * calls save only on a fresh change. A result is written once per instance, tracked by
 * resultSaved.
 */
package jp.co.renmeto.quiz_kit.challenge.service

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * 挑戦（チャレンジ）サービス
 */

open class ChallengeServiceImpl(private val challenge: QuizChallenge) : ChallengeService {
	// 結果保存済みフラグ
	private var resultSaved: Boolean = false

	// ブックマーク状態のスナップショット（保存時の変化検知に使用）
	private var bookmarks: List<Boolean> = emptyList()

	init {
		// 初期化時にブックマーク状態を記録
		snapshotBookmarks()
	}

	/**
	 * Compares the snapshot with the current flags position by position. For example, snapshot
	 * [false, true] against current [false, false] returns true at index 1. Only the snapshot's
	 * indices are visited.
	 */
	private fun hasBookmarkChanged(): Boolean {
		for (i in bookmarks.indices) {
			if (bookmarks[i] != getChallenge().quiz.questions[i].isBookmarked) return true
		}
		return false
	}

	private fun snapshotBookmarks() {
		bookmarks = getChallenge().quiz.questions.map { it.isBookmarked }
	}

	fun getQuiz(): Quiz {
		return getChallenge().quiz
	}

	override fun getChallenge(): QuizChallenge {
		return challenge
	}

	override fun getCannotChallengeMessageResID(): Int {
		return getChallenge().quiz.cannotChallengeMessage
	}

	override fun getChallengeResultImageResID(): Int {
		return QuizKit.style.challengeResultImageResourceID(getChallenge())
	}

	override fun getChallengeResultTitleResID(): Int {
		return R.string.qk_result
	}

	/**
	 * A null result falls through to the formatter as a null argument. Otherwise a score of 80
	 * gives "80" followed by the point string.
	 */
	override fun getScoreHTML(context: Context): String {
		val result = getChallenge().result
		return String.format(
				Locale.JAPAN,
				"%d%s",
				result?.score,
				context.getString(R.string.qk_point))
	}

	override fun getSubScoreHTML(context: Context): String {
		val result = getChallenge().result

		// The prefix stays empty unless isNewRecordTime is exactly true, so a null result counts
		// as no new record.
		var newRecordHTML = ""
		if (result?.isNewRecordTime == true) {
			newRecordHTML = String.format(
					Locale.JAPAN,
					"<font color=#FF0000><small>%s</small></font> ",
					context.getString(R.string.qk_record_updated))
		}

		// recordTime is in milliseconds and is shown to one decimal place, e.g. 12345 becomes
		// "12.3". A null result shows 0.0.
		return String.format(
				Locale.JAPAN,
				"%s%s%s <font color=#FF0000>%.1f</font> %s",
				newRecordHTML,
				context.getString(R.string.qk_manten),
				context.getString(R.string.qk_record),
				(getChallenge().result?.recordTime ?: 0L).toDouble() / 1000.0,
				context.getString(R.string.qk_seconds))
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

	override fun hasGotoTopButton(): Boolean {
		return getChallenge().quiz.hasGotoTopButton
	}

	override fun hasNextButton(): Boolean {
		return getChallenge().quiz.hasNextButton
	}

	override fun hasRetryAd(): Boolean {
		return getChallenge().quiz.hasRetryAd
	}

	override fun hasRetryButton(): Boolean {
		return true
	}

	/**
	 * All three must hold, and a null result gives false.
	 */
	override fun hasSubScore(): Boolean {
		return getChallenge().result?.isClear == true
				&& getChallenge().challengeTime > 0
				&& getChallenge().quiz.isShowRecordTimeOnChallengeResult
	}

	/**
	 * There are three cases: no result yet, where it saves only on a bookmark change; a result not
	 * yet saved, where it always saves; and a result already saved, where it saves again only on a
	 * bookmark change.
	 */
	override fun save(context: Context) {
		val result = getChallenge().result
		// 判定結果が無ければ、ブックマークの変化を検知
		if (result == null) {
			if (hasBookmarkChanged()) {
				snapshotBookmarks()
				QuizKit.model.saveQuiz()
			}
			return
		}
		// 判定結果が保存済みでなければ保存
		if (!resultSaved) {
			// The flag is set before saving, so every later call takes the bookmark-only path.
			resultSaved = true
			snapshotBookmarks()
			QuizKit.model.saveQuiz()
			return
		}
		// 判定結果が保存済みで、ブックマークの変化を検知
		if (hasBookmarkChanged()) {
			snapshotBookmarks()
			QuizKit.model.saveQuiz()
		}
	}

	override fun submitScoreToGameCenter() {
	}
}
