/*
 * Lays out a shuriken-style button panel as two bands separated by an index area. The question
 * band at the top holds output buttons, and the answer band at the bottom holds shuriken input
 * buttons. Input buttons are created with this view as owner and added as children. Output buttons
 * are only created here. onLayout places both grids once both lists hold their expected counts.
 * Output button i and input button i take the same grid cell in their bands. Per-answer marking
 * and input-result reset are no-ops, and the correct answer is fixed to maru.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.button.BaseOutputButtonView
import jp.co.renmeto.quiz_kit.challenge.button.InputButtonUserIo
import jp.co.renmeto.quiz_kit.challenge.button.OutputButtonUserIo
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * 手裏剣ボタンのユーザIO View.
 */
class ShurikenButtonUserIOView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractButtonUserIOView(context, attrs, defStyle) {

    /** 既定のInput列数. */
    val defaultICol = 5

    /** 既定のInput行数. */
    val defaultIRow = 2

    /** 既定のOutput列数. */
    val defaultOCol = 5

    /** 既定のOutput行数. */
    val defaultORow = 2

    /** 問題インデックス用領域の高さ. */
    val indexHeight = context.resources
        .getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height)

    /** Inputボタンビュー生成. */
    override fun createInputButtons(): ArrayList<InputButtonUserIo> {
        // The list is pre-sized to iNumOfButtons. Each button gets its owner before addView, so it
        // can reach this view as soon as it is attached.
        val buttons = ArrayList<InputButtonUserIo>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            // TODO ボタンの種類を選べるようにする…？
            val button = ShurikenInputButton(context)
            button.owner = this
            addView(button)
            buttons.add(button)
        }
        return buttons
    }

    /** Outputボタンビュー生成. */
    override fun createOutputButtons(): ArrayList<OutputButtonUserIo> {
        // Output buttons are only collected here and are never passed to addView in this method.
        val buttons = ArrayList<OutputButtonUserIo>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            // TODO ボタンの種類を選べるようにする…？
            buttons.add(BaseOutputButtonView(context))
        }
        return buttons
    }

    /** Input/Outputボタンのレイアウト処理. */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Layout can run before the button lists are built or after the counts change. Skipping it
        // here keeps the index loop below from reading past either list.
        if (inputButtons.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            return
        }

        // Sizes come from this view's own bounds. All rects below are relative to its top-left
        // corner.
        val width = right - left
        val height = bottom - top

        // ボタンサイズ.
        // TODO あとで設定可能にするか…？
        val buttonLength = ScreenHelper.scaleWidth(
            context.resources
                .getDimensionPixelSize(R.dimen.qk_challenge_shuriken_user_input_button_layout_height)
        )
        // 問題部分とボタン部分の高さ.
        val bandHeight = (height - indexHeight) / 2
        // 問題部分の矩形.
        val questionRect = ScreenHelper.createRect(0, 0, width, bandHeight)
        // ボタン部分の矩形.
        val buttonRect = ScreenHelper.createRect(
            0,  questionRect.bottom + indexHeight, width, bandHeight )
        // Input列/行数.
        val iCol = iCol
        // Worked example: width 1080, height 1500, indexHeight 100, buttonLength 150, iCol 5 and
        // iRow 2. Then bandHeight is 700, horizontalMargin is (1080-750)/6 = 55 and verticalMargin
        // is (700-300)/3 = 133. If a row of buttons is wider than the view, the margins go
        // negative.
        val iRow = iRow
        // ボタンの横幅間隔.
        val horizontalMargin = (width - (iCol * buttonLength)) / (iCol + 1)
        // ボタンの縦幅間隔.
        val verticalMargin = (bandHeight - (iRow * buttonLength)) / (iRow + 1)

        // Cells fill row by row, so index = row * iCol + col. For example, row 1, col 2 gives
        // index 7 at x = 3*55 + 2*150 = 465 in both bands. The product iRow * iCol must not exceed
        // either list size.
        for (row in 0 until iRow) {
            for (col in 0 until iCol) {
                // インデックス.
                val index = row * iCol + col
                // 問題レイアウト領域.
                ScreenHelper.createRect(
                    questionRect.left + ((col + 1) * horizontalMargin) + (col * buttonLength),
                    questionRect.top + ((row + 1) * verticalMargin) + (row * buttonLength),
                    buttonLength,
                    buttonLength
                ).let { rect ->
                    outputButtons[index].setRectAndLayout(rect)
                }
                // ボタンレイアウト領域.
                ScreenHelper.createRect(
                    buttonRect.left + ((col + 1) * horizontalMargin) + (col * buttonLength),
                    buttonRect.top + ((row + 1) * verticalMargin) + (row * buttonLength),
                    buttonLength,
                    buttonLength
                ).let { rect -> inputButtons[index].setRectAndLayout(rect) }
            }
        }
    }

    /**
     * No per-button marking of results is done in this view.
     */
    override fun markResultButtons() {
        // do nothing.
    }

    /**
     * There is no input result state to clear here.
     */
    override fun resetInputResult() {
        // do nothing.
    }

    /**
     * Marking has no effect here, so the expected answer is set to maru for every question.
     */
    init {
        // 正答は常にマルとする.
        answerToMaru = true
    }

}
