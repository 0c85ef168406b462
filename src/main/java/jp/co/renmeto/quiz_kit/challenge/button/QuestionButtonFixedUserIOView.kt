/*
 * Concrete button pad that places the answer buttons in the top area and the input buttons in the
 * bottom area on the same grid, with a fixed-height centre band between them. The base class's
 * bindChallenge creates the bitmap buttons once, and a boolean resource decides whether
 * answer-length bars are made. onLayout positions everything only when both button lists are full,
 * then refreshes the bars from the current question's answer length.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * Definition Example:
 *
 * ```xml
 *  <integer name="qk_challenge_button_user_io_view_i_col">...</integer> <!-- ボタンの配置列数 -->
 *  <integer name="qk_challenge_button_user_io_view_i_row">...</integer> <!-- ボタンの配置行数 -->
 *
 *  <!-- 解答回答長さを示すオーバーレイViewを表示するか -->
 *  <bool name="qk_challenge_button_question_has_answer_length_bars">true</bool>
 * ```
 */
public class QuestionButtonFixedUserIOView : AbstractButtonUserIOView {
    /**
     * 中央部（問題文ｉｎｄｅｘ）の高さ
     */
    private val centerLayoutHeight: Int

    /**
     * 解答回答長さを示すオーバーレイViewを表示するか
     */
    private var hasAnswerLengthBars: Boolean

    /**
     * The superclass constructor has already set the grid from resources; the centre height and
     * the bar flag are read here.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // ○答を強制する (デフォルト: true)
        answerToMaru = true
        // 中央部（問題文ｉｎｄｅｘ）の高さ
        centerLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
        // 解答回答長さを示すオーバーレイViewを表示するか
        hasAnswerLengthBars = context.getResources().getBoolean(R.bool.qk_challenge_button_question_has_answer_length_bars)
    }

    // override
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Layout is skipped until bindChallenge has created the full number of buttons for both
        // grids.
        if (inputButtons.size == iNumOfButtons && outputButtons.size == oNumOfButtons) {
            val width: Int = r - l
            val height: Int = b - t
            val buttonSize: Int = ScreenHelper.scaleWidth(
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_button_user_input_button_layout_height)
            )

            // 入力と出力で座標変換する座標系を用意する
            val outputHeight: Int = (height - (centerLayoutHeight)) / 2
            // Example: height 1000 and centre height 200 give two areas of 400, with the top one
            // from 0 to 400 and the bottom one starting at 600.
            val topLayoutRect: Rect = ScreenHelper.createRect(0, 0, width, outputHeight)
            val bottomLayoutRect: Rect = ScreenHelper
                .createRect(0, topLayoutRect.bottom + centerLayoutHeight, width, outputHeight)

            val iCol: Int = this.iCol
            val iRow: Int = this.iRow
            // Gaps are spread evenly including both edges; e.g. width 1080, 4 columns and
            // buttonSize 200 give a gap of 56, and column 2 starts at 56*3 + 2*200 = 568.
            val columnGap: Int = (width - iCol * buttonSize) / (iCol + 1) // ＨＢ
            val rowGap: Int = (outputHeight - iRow * buttonSize) / (iRow + 1) // ＶＢ

            for (row: Int in 0 until iRow) {
                for (col: Int in 0 until iCol) {
                    // The same index is used for both lists, so answer button i sits directly
                    // above input button i; this needs both lists to hold iCol × iRow buttons.
                    val buttonIndex: Int = row * iCol + col

                    val flattenLeft: Int = columnGap * (col + 1) + col * buttonSize
                    val flattenTop: Int = rowGap * (row + 1) + row * buttonSize
                    val dstTopRect: Rect = ScreenHelper
                        .createRect(topLayoutRect.left + flattenLeft, topLayoutRect.top + flattenTop, buttonSize, buttonSize)
                    val dstBottomRect: Rect = ScreenHelper
                        .createRect(bottomLayoutRect.left + flattenLeft, bottomLayoutRect.top + flattenTop, buttonSize, buttonSize)

                    // 上部と下部の座標を定義する
                    outputButtons[buttonIndex].setRectAndLayout(dstTopRect)
                    // The rect stored here is the one layoutAnswerLengthBar reads.
                    inputButtons[buttonIndex].setRectAndLayout(dstBottomRect)
                }
            }

            // 回答回答長さを示すオーバーレイViewList
            question?.also {
                // Bars are refreshed only after every button has its rect; with no question all
                // bars are hidden.
                updateAnswerLengthBars(it.normalizedAnswer.length)
            } ?: run {
                updateAnswerLengthBars(0)
            }
        }
    }

    /**
     * 解答回答長さを示すオーバーレイViewListを作成する
     */
    @SuppressLint("NewApi")
    override fun createAnswerLengthBars(): List<View> {
        if (!hasAnswerLengthBars) {
            return super.createAnswerLengthBars()
        }

        // バー
        val views: MutableList<View> = ArrayList(oRow)
        // Uses Color.BLUE when no style has been set yet.
        val primaryColor: Int = qkStyle?.let { ContextCompat.getColor(context, it.primaryColorResID) } ?: Color.BLUE

        // A template drawable; each bar gets its own copy as its background.
        val bar: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(primaryColor, Color.WHITE, primaryColor))

        // One bar per answer row, which is the count updateAnswerLengthBars expects.
        if (oRow > 0) {
            for (x: Int in 0 until oRow) {
                // バー
                val view: View = View(context)
                // 色
                view.setBackground(bar.constantState!!.newDrawable().mutate())
                // 表示
                addView(view)
                // View参照を保持
                views.add(view)
            }
        }
        return views
    }

    /**
     * ユーザー入力ボタンを作成する
     *
     * @return ユーザー入力ボタンリスト
     */
    override fun createInputButtons(): List<InputButtonUserIo> {
        val views: MutableList<InputButtonUserIo> = ArrayList(iNumOfButtons)
        for (x: Int in 0 until iNumOfButtons) {
            val button: BitmapInputButton = BitmapInputButton(context, null)
            // Each input button gets this view as its owner; the answer buttons below are created
            // without one.
            button.owner = this
            addView(button)
            views.add(button)
        }
        return views
    }

    /**
     * 解答ボタンを作成する
     *
     * @return 解答ボタンリスト
     */
    override fun createOutputButtons(): List<OutputButtonUserIo> {
        val views: MutableList<OutputButtonUserIo> = ArrayList(oNumOfButtons)
        for (x: Int in 0 until oNumOfButtons) {
            val button: BitmapOutputButton = BitmapOutputButton(context, null)
            addView(button)
            views.add(button)
        }
        return views
    }
}
