/*
 * Shows a journal-entry question and submits the user's entries when the done button is pressed. A
 * press makes this holder the description view's AnswerHandler and asks the page script to collect
 * the debit and credit inputs. The view then calls onAnswerCollected, which reposts to the main
 * looper and turns the items into a user choice for ChallengeActivity.answer. The handler must be
 * set before collectAnswers runs, or the result has nowhere to go.
 */
package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * 簿記仕訳問題のコンテンツ画面ViewHolder
 *
 * 問題文表示エリアと「完了」ボタンを管理する。
 *
 * ## 処理の流れ
 * 1. 「完了」ボタン押下 → [onDoneClicked] で入力回収開始
 * 2. JavaScript側で借方・貸方の入力値を収集 → [onAnswerCollected] で受け取り
 * 3. [submitAnswer] で [ShikakuBokiShiwakeQuestionUserChoice] を生成し、ChallengeActivityに回答として渡す
 */
class ShikakuBokiShiwakeContentViewHolder(challengeActivity: ChallengeActivity) : QuestionContentViewHolder(
    challengeActivity, R.layout.qk_challenge_shikaku_boki_shiwake_question_content,
        R.id.qk_challenge_question_description, 0),
    ShikakuBokiShiwakeQuestionDescriptionView.AnswerHandler
{

    /** 回答入力エリア。「完了」ボタンが配置される */
    private val answerContainer: LinearLayout = contentView.findViewById<LinearLayout>(R.id.qk_challenge_question_user_input)!!

    /**
     * 「完了」ボタンを作成する
     */
    private fun createDoneButton(context: Context): Button {
        return Button(context).apply {
            setText(R.string.qk_challenge_daimon_html_mc_split_done)
            setBackgroundResource(R.drawable.qk_theme_tint_round_background)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.qk_challenge_question_html_mc_textSize))
            setTypeface(Typeface.DEFAULT_BOLD)
            setPadding(0, 0, ScreenHelper.scaledDp10, 0)
            // The click goes through the companion helper with this holder passed explicitly,
            // because inside apply the receiver is the Button.
            setOnClickListener { view -> onDoneClicked(this@ShikakuBokiShiwakeContentViewHolder, view) }
        }
    }

    // The done button fills the container with weight 1 and is inset on all four sides by the
    // html_mc padding dimension.
    init {
        // 問題番号を表示する
        descriptionView?.isRenderQuestionIndex = true

        val answerLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

        val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding)
        answerLayoutParams.setMargins(padding, padding, padding, padding)

        answerContainer.addView(createDoneButton(challengeActivity), answerLayoutParams)
    }

    // These static helpers take the holder as a parameter instead of using this.
    companion object {

        /**
         * 「完了」ボタン押下時の処理
         *
         * descriptionViewのhandlerにこのViewHolder自身を設定し、WebViewでの
         * 入力値回収処理をトリガーする。
         */
        private fun onDoneClicked(holder: ShikakuBokiShiwakeContentViewHolder, view: View) {

            (holder.descriptionView as ShikakuBokiShiwakeQuestionDescriptionView?)?.let {

                // The handler is set on every press, before collectAnswers, so the JS callback
                // reaches this holder. When descriptionView is null, both steps are skipped and no
                // answer is submitted.
                it.handler = holder
            }

            // WebViewのJavaScriptを実行して回答を収集する
            (holder.descriptionView as ShikakuBokiShiwakeQuestionDescriptionView?)?.collectAnswers()
        }

        /**
         * [ShikakuBokiShiwakeQuestionUserChoice] を生成して ChallengeActivity に回答として渡す
         *
         * 現在の問題がなければ何もしない。
         *
         * @param held 簿記仕訳問題のViewHolder
         * @param kariItems 借方の入力値（「科目:金額」形式）
         * @param kashiItems 貸方の入力値（「科目:金額」形式）
         */
        private fun submitAnswer(held: ShikakuBokiShiwakeContentViewHolder, kariItems: Array<String>, kashiItems: Array<String>) {

            // With no current question the collected items are dropped and nothing is answered.
            val question = held.currentQuestion ?: return

            // The items reach the factory as the page script produced them: each is "name:amount",
            // and empty rows are already removed.
            held.challengeActivity.answer(ShikakuBokiShiwakeQuestionUserChoice.createShiwakeBokiShiwakeQuestionUserChoice(
                question, kariItems, kashiItems))
        }
    }

    /**
     * WebViewの入力値回収完了を受け取るコールバック
     *
     * メインスレッドで1ms遅延させてから回答を送信する。
     */
    override fun onAnswerCollected(descriptionView: ShikakuBokiShiwakeQuestionDescriptionView,
                                   kariItems: Array<String>, kashiItems: Array<String>)
    {
        // answerCollected is a @JavascriptInterface method, so this runs on the WebView's bridge
        // thread; posting to the main looper moves the submission onto the UI thread before the
        // activity is touched.
        Handler(Looper.getMainLooper()).postDelayed({ submitAnswer(this, kariItems, kashiItems) }, 1)
    }

    // This question type offers no share image.
    override fun createShareBitmap(): Bitmap? {
        return null
    }
}
