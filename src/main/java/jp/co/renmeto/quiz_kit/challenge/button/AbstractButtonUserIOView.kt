/*
 * Base view for a quiz challenge's button answer pad, where input buttons carry candidate strings
 * and connecting one fills the next free answer (output) button. A question is loaded through
 * setQuestion and setQuestionWithChallenge, which title the input buttons, enable as many answer
 * buttons as the answer has characters and place the length bars. Each click goes from
 * onInputButtonClicked to checkAnswer, which reads the connected titles in answer-button order. It
 * then either reports the verdict to the owner's activity after a delay, schedules the wrong sound
 * and a reset, or schedules highlighting. All delayed work runs on the main-looper handler
 * mHandler, and subclasses supply the buttons and bars once through bindChallenge.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import java.util.Collections
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionBinder
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.AppUtils
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * チェレンジ画面のユーザー入出力ボタン共用部分.
 */
public abstract class AbstractButtonUserIOView : LinearLayout, QuestionBinder {
    /**
     * 入力列数
     */
    public var iCol: Int = 0
        private set

    /**
     * 入力行数
     */
    public var iRow: Int = 0
        private set

    /**
     * 入力ボタン数
     */
    public var iNumOfButtons: Int = 0
        private set

    /**
     * 回答出力列数
     */
    public var oCol: Int = 0
        private set

    /**
     * 回答出力行数
     */
    public var oRow: Int = 0
        private set

    /**
     * 回答出力ボタン数
     */
    public var oNumOfButtons: Int = 0
        private set

    /**
     * 問題データ
     */
    public var question: Question? = null
        private set

    /**
     * クエストインデックス
     */
    public var questionIndex: Int = 0
        private set

    /**
     * スタイル
     */
    public var qkStyle: QKStyle? = null

    /**
     * オーナー
     */
    public var owner: QuestionContentViewHolder? = null

    /**
     * 正答候補数 (0 なら答えの長さで回答完了を判定する)
     */
    public var correctCandidateStringsCount: Int = 0

    /**
     * 着色時点で最後に入力済みだった解答ボタン
     */
    public var effectingInputResultButtonView: OutputButtonUserIo? = null

    /**
     * 解答ボタンの着色状態
     */
    public var inputResultButtonEffect: Boolean = false

    /**
     * ○答を強制する (デフォルト: true)
     */
    public var answerToMaru: Boolean = true

    /**
     * ランダム化の必要性 (デフォルト: true)
     */
    protected var randomizeCandidate: Boolean = true

    /**
     * ユーザー入力ボタン参照リスト
     */
    public var inputButtons: List<InputButtonUserIo> = listOf()

    /**
     * 解答ボタン参照リスト
     */
    public var outputButtons: List<OutputButtonUserIo> = listOf()
        private set

    /**
     * 解答回答長さを示すオーバーレイViewList
     */
    public var answerLengthBarViews: List<View> = listOf()
        private set

    /**
     * ハンドラ
     */
    protected val mHandler: Handler = Handler(Looper.getMainLooper())

    // コンストラクタ
    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Input and output grids are read from the same two integer resources, so both hold the
        // same count; e.g. 4 columns and 3 rows give 12 input and 12 answer buttons, and the fixed
        // layout subclass indexes both lists with the input grid.
        setGridSize(readColumnsResource(context), readRowsResource(context), readColumnsResource(context), readRowsResource(context))
    }

    /**
     * The body runs only while inputButtons is empty, so buttons are created once per view.
     * qkStyle is set before the bars are made because a subclass colours them from it, and the
     * grid size is already set by the constructor, so the button counts are known.
     */
    public override fun bindChallenge(challenge: Challenge) {
        // 初回のみ実行する
        if (inputButtons.isEmpty()) {
            // スタイル
            this.qkStyle = challenge.quizCategory.qkStyle

            // 必要に応じて解答回答長さを示すオーバーレイViewListを作成
            this.answerLengthBarViews = createAnswerLengthBars()
            // 必要に応じてユーザー入力ボタン参照リストを作成
            this.inputButtons = createInputButtons()
            // 必要に応じて解答ボタン参照リストを作成
            this.outputButtons = createOutputButtons()
        }
    }

    /**
     * 一定時間後に解答ボタンを着色するための遅延処理
     */
    private val markResultRunnable: Runnable = Runnable {
        // 回答出力ボタンの選択状態を変更する
        markResultButtons()
    }

    /**
     * 回答出力ボタンの選択状態を変更する (繰り返し呼ばれる可能性がある)
     */
    public open fun markResultButtons() {
        // 着色済みなら何もしない
        if (inputResultButtonEffect) {
            // Repeated calls do nothing until resetInputResult clears the flag again.
            return
        }
        // 着色状態に移行する
        inputResultButtonEffect = true
        // Records the last button of the leading run of connected answer buttons, which is null
        // when the first one is empty.
        effectingInputResultButtonView = getLastOutputButton()

        // 選択タブのみ表現を変える
        outputButtons.forEachIndexed { buttonIndex: Int, output: OutputButtonUserIo ->
            if (buttonIndex < outputButtons.size - 1) {
                // 次の解答ボタンが未入力なら、このボタンを着色する
                val nextOutputButton: OutputButtonUserIo = outputButtons[buttonIndex + 1]
                // Example: with 4 answer buttons and the first two connected, button 0 is cleared
                // and button 1 is coloured because button 2 is empty, so only the last connected
                // button of the leading run is highlighted.
                if (nextOutputButton.inputButton == null) {
                    output.setResultEffect(true)
                    // forEachIndexed is inline, so this return leaves markResultButtons itself and
                    // later buttons keep whatever effect they already had.
                    return
                }
                output.setResultEffect(false)
            } else {
                // 最後の解答ボタン
                output.setResultEffect(false)
            }
        }
    }

    /**
     * 入力ボタンでボタンを設定する時の共通ルーチン
     *
     * @param buttonView 入力ボタン
     */
    public open fun onInputButtonClicked(buttonView: InputButtonUserIo) {
        // 着色解除
        resetInputResult()
        // 遅延処理キャンセル
        mHandler.removeCallbacks(markResultRunnable)

        // 入力を受け付ける解答ボタンに設定する
        for (output: OutputButtonUserIo in outputButtons) {
            // Takes the first answer button reporting isInputTarget; if none does, the click
            // connects nothing and no check runs.
            if (output.isInputTarget()) {
                buttonView.outputButton = output
                checkAnswer()
                break
            }
        }
    }

    /**
     * [buttonView] の出力ボタン接続を外す
     *
     * @param buttonView 入力ボタン
     */
    public fun clearInputButton(buttonView: InputButtonUserIo) {
        // 着色解除
        resetInputResult()
        // 遅延処理キャンセル
        mHandler.removeCallbacks(markResultRunnable)

        // 接続無しとする
        buttonView.outputButton = null
    }

    /*
     * 回答を確認する.
     */
    public open fun checkAnswer() {
        // Without a stored question nothing is checked.
        val aQuestion: Question = question ?: return

        // 解答ボタンから回答文字列を取得
        val userInputs: ArrayList<CharSequence> = ArrayList(outputButtons.size)
        // Titles are collected in answer-button order and unconnected buttons are skipped, so a
        // gap adds no empty entry.
        outputButtons.forEach { it: OutputButtonUserIo ->
            it.inputButton?.buttonTitle?.also { userInputs.add(it) }
        }

        val aUserAnswer: String = aQuestion.buildAnswer(userInputs)
        // 回答が空なら何もしない
        if (aUserAnswer.isEmpty()) {
            return
        }
        // Completion is judged either by the number of connected inputs or by the answer length;
        // see isAnswerComplete.
        val isComplete: Boolean = isAnswerComplete(aUserAnswer, userInputs)
        if (isComplete) {
            val aAnswerKind: AnswerKind = aQuestion.answerForString(aUserAnswer)
            // When answerToMaru is set, a complete answer that is not MARU is never reported. The
            // wrong sound plays and every connection is dropped after 300 ms.
            // removeCallbacks(markResultRunnable) does not cancel this delayed call or the 200 ms
            // report.
            if (answerToMaru && aAnswerKind != AnswerKind.MARU) {
                // 不正解音, 自動リセット
                mHandler.postDelayed(this::playWrongSoundAndReset, 300L)
            } else {
                // When answerToMaru is false, every complete answer is reported with its kind
                // after 200 ms, whether right or wrong.
                mHandler.postDelayed({ postUserChoice(aQuestion, aAnswerKind) }, 200L)
            }
        } else {
            // 答えに含まれない入力なら、一定時間後に解答ボタンを着色する
            if (!aQuestion.isAnswerContainString(aUserAnswer)) {
                // Highlighting is scheduled only when isAnswerContainString rejects the partial
                // input; a later click or clear removes this pending runnable before it runs 2 s
                // later.
                mHandler.postDelayed(this.markResultRunnable, 2000L)
            }
        }
    }

    /**
     * 最後の解答出力ボタンを返す
     */
    public fun getLastOutputButton(): OutputButtonUserIo? {
        // Walks the answer buttons from the start and stops at the first unconnected one; e.g.
        // connected, connected, empty, connected returns the second button, and an empty first
        // button returns null.
        var lastButton: OutputButtonUserIo? = null
        for (it: OutputButtonUserIo in outputButtons) {
            if (it.inputButton == null) {
                break
            }
            lastButton = it
        }
        return lastButton
    }

    /**
     * 列数を読み込む
     */
    protected fun readColumnsResource(context: Context): Int {
        // Used for both the input and the output grid in the constructor.
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_col)
    }

    /**
     * 行数を読み込む
     */
    protected fun readRowsResource(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_row)
    }

    /**
     * 解答回答長さを示すオーバーレイViewListを作成する
     */
    protected open fun createAnswerLengthBars(): List<View> {
        // By default there are no bars, so updateAnswerLengthBars returns early unless oRow is 0.
        return listOf()
    }

    /**
     * ユーザー入力ボタンを作成する
     *
     * @return ユーザー入力ボタン参照リスト
     */
    protected abstract fun createInputButtons(): List<InputButtonUserIo>

    /**
     * 解答ボタンを作成する
     *
     * @return 解答ボタン参照リスト
     */
    protected abstract fun createOutputButtons(): List<OutputButtonUserIo>

    /**
     * UIクリア状態にする
     */
    public open fun onClearState() {
    }

    /**
     * 解答ボタンの選択を解除する
     */
    public open fun resetInputResult() {
        // 着色状態で無ければ何も実行しない
        if (!inputResultButtonEffect) {
            // Only the highlighting is undone; the links between buttons are kept.
            return
        }

        // 平常状態に移行する
        inputResultButtonEffect = false

        // 全タブ平常表現
        outputButtons.forEach { it ->
            it.reset()
        }
    }

    /**
     * ユーザー入力ボタンと解答ボタンを未接続に戻す
     */
    public open fun resetButtons() {
        // ボタン参照を外す
        outputButtons.forEach { it ->
            it.inputButton = null
        }

        // Both sides of each link are cleared, so no stale reference remains in either direction.
        inputButtons.forEach { it ->
            it.outputButton = null
        }

        // 再描画をする
        owner?.contentView?.invalidate()
    }

    /**
     * ユーザー入出力ボタンの列数、行数を更新する
     *
     * @param iCol 列数 (入力)
     * @param iRow 行数 (入力)
     * @param oCol 列数 (出力)
     * @param oRow 行数 (出力)
     */
    public fun setGridSize(iCol: Int, iRow: Int, oCol: Int, oRow: Int) {
        // 列数
        this.iCol = iCol
        // 行数
        this.iRow = iRow
        // ボタン数
        this.iNumOfButtons = iCol * iRow

        // 列数
        this.oCol = oCol
        // 行数
        this.oRow = oRow
        // ボタン数
        this.oNumOfButtons = oCol * oRow
    }

    /**
     * 回答Barの更新
     *
     * @param answerLength 回答長さ
     */
    public fun updateAnswerLengthBars(answerLength: Int) {
        // 解答ボタン未作成
        if (outputButtons.isEmpty()) {
            // Bars are placed from the answer buttons' rects, so nothing can be done before those
            // buttons exist.
            return
        }
        // バー未作成
        if (answerLengthBarViews.size != oRow) {
            // Requires exactly one bar per answer row.
            return
        }

        // 回答無し
        if (answerLength == 0) {
            answerLengthBarViews.forEach {
                it.visibility = INVISIBLE
            }
            return
        }

        val capacity: Int = oCol
        // Example with oCol 4: answerLength 10 gives rowCount 2 full rows (buttons 0–3 and 4–7)
        // and lastBarLength 2 (buttons 8–9); answerLength 8 gives rowCount 1 and lastBarLength 4,
        // since a zero remainder means the last row is full.
        val rowCount: Int = (answerLength - 1) / capacity
        var lastBarLength: Int = answerLength % capacity
        if (lastBarLength == 0) {
            lastBarLength = capacity
        }
        for (x: Int in 0 until rowCount) {
            val startIndex: Int = x * capacity
            val endIndex: Int = (x + 1) * capacity - 1
            layoutAnswerLengthBar(x, startIndex, endIndex)
        }
        // After the adjustment above this is true whenever answerLength is positive.
        if (lastBarLength > 0) {
            val startIndex: Int = rowCount * capacity
            val endIndex: Int = startIndex + lastBarLength - 1
            layoutAnswerLengthBar(rowCount, startIndex, endIndex)
        }
        // Hides the bars below the last row the answer reaches.
        for (x: Int in (rowCount + 1) until answerLengthBarViews.size) {
            answerLengthBarViews[x].visibility = INVISIBLE
        }
    }

    /**
     * 回答Barのレイアウト変更
     *
     * @param row 行
     * @param buttonIndexFrom 回答ボタンIndex (from)
     * @param buttonIndexTo 回答ボタンIndex (to)
     */
    private fun layoutAnswerLengthBar(row: Int, buttonIndexFrom: Int, buttonIndexTo: Int) {
        // The bar is a horizontal strip through the vertical centre of the buttons, widened by the
        // padding on each side; e.g. rects with top 100 and bottom 180 give h 140, so the bar
        // spans h minus padding to h plus padding. The buttons' rects must already be set by
        // layout.
        val padding: Int = ScreenHelper.scaleDp(4)
        val bar: View = answerLengthBarViews[row]
        val startButton: OutputButtonUserIo = outputButtons[buttonIndexFrom]
        val endButton: OutputButtonUserIo = outputButtons[buttonIndexTo]
        val h: Int = startButton.rect.top + (startButton.rect.bottom - startButton.rect.top) / 2
        bar.layout(startButton.rect.left - padding, h - padding, endButton.rect.right + padding, h + padding)
        bar.visibility = VISIBLE
    }

    /**
     * 入力されている回答文字列の長さが最低正答長さ以上か？。
     *
     * @param userInputString ユーザーの入力した解答文字列
     * @param userInputs ユーザーの入力した文字列
     * @return 回答完了か
     */
    private fun isAnswerComplete(userInputString: String, userInputs: ArrayList<CharSequence>): Boolean {
        // Example: with a count of 5 the answer is complete once 5 inputs are connected, whatever
        // the string length.
        if (correctCandidateStringsCount > 0) {
            // 正答候補文字列が確定している
            return userInputs.size >= correctCandidateStringsCount
        } else {
            val userInLength: Int = userInputString.length
            // Compares against the length of normalizedAnswer; with no question the answer is
            // never complete.
            val questionAnswerLength: Int? = question?.normalizedAnswer?.length
            return if (questionAnswerLength == null) {
                false
            } else {
                userInLength >= questionAnswerLength
            }
        }
    }

    /**
     * 入力ボタンの候補文字列の順番をランダムに変更する。
     *
     * @param questionCandidateStrings 候補文字列リスト(原本)
     * @param candidateStrings (入出力) 候補文字列リスト
     * @param soundPaths (入出力) サウンドファイルパスリスト
     */
    private fun shuffleCandidates(questionCandidateStrings: List<String>, candidateStrings: MutableList<String>, soundPaths: MutableList<String>?) {
        if (soundPaths.isNullOrEmpty()) {
            // Shuffles in place; if the result still equals the question's order, the first and
            // last entries are swapped to change it.
            Collections.shuffle(candidateStrings)
            // 元のリストと同じ順番だった場合は、入れ替える
            if (questionCandidateStrings == candidateStrings) {
                val size: Int = candidateStrings.size
                val lastIndex: Int = size - 1
                val firstIndex: Int = 0
                Collections.swap(candidateStrings, firstIndex, lastIndex)
            }
        } else {
            // Both lists are shuffled through AppUtils.shuffleLists, and the fallback swap below
            // is applied to both so they stay aligned by index.
            AppUtils.shuffleLists(candidateStrings, soundPaths)
            // 元のリストと同じ順番だった場合は、入れ替える
            if (questionCandidateStrings == candidateStrings) {
                // The swap index is bounded by the shorter list so both swaps stay in range.
                val listSize: Int = minOf(candidateStrings.size, soundPaths.size)
                val lastIndex: Int = listSize - 1
                val firstIndex: Int = 0
                Collections.swap(candidateStrings, firstIndex, lastIndex)
                Collections.swap(soundPaths, firstIndex, lastIndex)
            }
        }
    }

    /*
     * 解答正否通知.
     */
    public fun sendUserChoice(userChoice: UserChoice) {
        // 選択をViewHolderへ通知する
        owner?.challengeActivity?.answer(userChoice)
    }

    /*
     * 不正解音と解答の自動リセット.
     */
    private fun playWrongSoundAndReset() {
        // 不正解音をならす
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input_result_batsu)
        // 選択リセットを自動実行する
        resetButtons()
    }

    /*
     * 解答の通知.
     */
    private fun postUserChoice(aQuestion: Question, aAnswerKind: AnswerKind) {
        // Forwards a UserChoice with an empty third argument; sendUserChoice does nothing when the
        // owner or its activity is null.
        sendUserChoice(UserChoice(aQuestion, aAnswerKind, ""))
    }

    /*
     * QuestionBinder の実装.
     */
    override fun setQuestion(question: Question) {
        // Only stores the question; setQuestionWithChallenge reads it, so this call has to come
        // first.
        this.question = question
    }

    override fun setQuestionIndex(index: Int) {
        this.questionIndex = index
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.bindChallenge(challenge)
        // 入力結果のリセット処理
        resetInputResult()
        // 着色していない状態に戻す
        inputResultButtonEffect = false

        // Without a stored question only the highlighting is reset.
        val question: Question = question ?: return

        // 回答候補作成
        val answerStrings: String = question.normalizedAnswer
        val questionCandidateStrings: List<String> = question.candidateStrings
        // Questionが保持する候補文字列リストは保護する
        val length: Int = minOf(questionCandidateStrings.size, inputButtons.size)
        // A copy is made so shuffling leaves the question's list untouched, and it is cut to the
        // button count; e.g. 12 candidates with 10 input buttons keep the first 10.
        val candidateStrings: MutableList<String> = if (questionCandidateStrings.size <= inputButtons.size) {
            questionCandidateStrings.toMutableList()
        } else {
            questionCandidateStrings.subList(0, length).toMutableList()
        }

        // 問題の説明2から数を得る
        val invalidationCount = question.description2.let {
            // description2 counts only when it is all digits, such as "3"; any other text gives 0.
            if (Regex("^\\d+$").matches(it)) {
                it.toIntOrNull()
            } else null
        } ?: 0

        // Example: 8 candidates and description2 "3" make 5 connected inputs a complete answer; 0
        // falls back to the answer-length check.
        correctCandidateStringsCount = if (invalidationCount > 0) {
            candidateStrings.size - invalidationCount
        } else 0

        // question に choiceImagePaths が存在する場合の処理
        val candidateSoundPahts: MutableList<String>? =
            if (question.choiceImagePaths.isNotEmpty()) {
                // Paths from choiceImagePaths are the ones handed to the input buttons as sound
                // paths.
                question.choiceImagePaths.toMutableList()
            } else null

        // ランダマイズの必要性
        if (randomizeCandidate) {
            // The question's own list is passed so the shuffle can detect an unchanged order.
            shuffleCandidates(questionCandidateStrings, candidateStrings, candidateSoundPahts)
        }

        // (入力ボタン) 候補文字列を設定する
        inputButtons.forEachIndexed { index, button ->
            button.buttonTitle = if (index < candidateStrings.size) candidateStrings[index] else ""

            // Buttons past the end of the candidate list get an empty title, and an empty sound
            // path when paths exist.
            if (candidateSoundPahts != null) {
                button.setDataSoundPath(if (index < candidateSoundPahts.size) candidateSoundPahts[index] else "")
            }
        }

        // (解答出力ボタン) 接続を外し、入力可否を設定する
        outputButtons.forEachIndexed { index, button ->
            button.inputButton = null
            // All links are cleared for the new question; e.g. a 5-character answer enables answer
            // buttons 0–4 only.
            button.setInputEnabled(index < answerStrings.length)
        }

        // 解答回答長さを示すオーバーレイViewListを更新する
        updateAnswerLengthBars(answerStrings.length)

        // 再描画する
        invalidate()
    }
}
