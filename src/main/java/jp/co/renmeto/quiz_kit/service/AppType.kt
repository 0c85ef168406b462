/*
 * Describes the per-app configuration that a host application supplies to the quiz kit. It covers
 * which modes are on, which activity classes to launch, and how challenge results, question-bar
 * buttons and challenge-list cells are built. It also covers which settings sections and award
 * certificate are added. Implementations answer through flags and factory methods; nothing here
 * holds state or requires a call order.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

interface AppType {
    /** 問題集モード */
    val quizEnabled: Boolean
    /** タイムトライアルモード */
    val arcadeEnabled: Boolean
    val challengeMusicPlayerIsPlayQuizResult2: Boolean
    fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge
    val isAnswerOKNG: Boolean
    // チャレンジ結果表示
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity, renderer: QuestionCellViewRenderer): ChallengeResultBuilder
    fun mantenNameResIDFromQuiz(quiz: Quiz): Int
    /** タイムチャレンジモード */
    val survivalEnabled: Boolean
    /** カードモード */
    val cardEnabled: Boolean
    /** チュートリアル表示 */
    val hasTutorial: Boolean
    fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String
    //学習するアクティビティクラス
    fun studyActivityClass(): Class<*>
    val isRequestReviewOnChallengeResult: Boolean
    fun isChallengedQuestionsEnabled(context: Context): Boolean
    //問題バーのボタン
    fun buildQuestionBarButtonItem(hasAnswerView: Boolean): MenuItemDelegate
    // チャレンジ一覧のアクティビティクラス
    fun challengeListActivityClass(): Class<*>
    //チャレンジメニュー問題表示のデータ作成
    fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz>
    /**
     * Counterpart of buildChallengeListTestQuizViewModel for ordinary Quiz entries; both return
     * CellViewModel<Quiz> and take a ClickLocker.
     */
    fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz>
    val defaultTegakiLatency: TegakiRecognitionLatency
    // デバッグ設定
    fun createDebugSettings(settingsFragment: SoundSettingsFragment2, root: PreferenceScreen): PreferenceCategory?
    // リセット設定
    fun createResetSettings(settingsFragment: SoundSettingsFragment2, root: PreferenceScreen): PreferenceCategory?
    // 賞状モデル生成
    fun createModelAwardCertificate(context: Context): AwardCertificate?
}
