/*
 * Lays out a fixed grid of ten buttons, five columns by two rows, created once in the initializer
 * with their text size taken from a dimension resource. Button size comes from dimension
 * resources, and the leftover space is split into equal gaps. Callers reach the buttons through
 * buttonViews in row-major order, so row j, column i is at index j * 5 + i.
 */
package jp.co.renmeto.quiz_kit.challenge.qa

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util2.layoutAt

class QAButtonInputView : ViewGroup {

  private val columnCount = 5
  private val rowCount = 2

  val buttonViews: List<Button>

  init {
    this.buttonViews = createButtons()
  }

  private fun createButtons(): List<Button> {
    val buttons = ArrayList<Button>()

    for (i in 0 until columnCount * rowCount) {
      val v = Button(context)
      QAU.setTextSizeFromDimen(v, R.dimen.qk_qa_icon_textSize)
      addView(v)
      buttons.add(v)
    }
    return buttons
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // Positions are recomputed only when the bounds change.
    if (!changed) {
      return
    }

    val buttonWidth = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_width)
    val buttonHeight = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_height)
    // There are columnCount + 1 gaps, one before each column and one after the last. For example,
    // a width of 600 with 80 px buttons gives (600 - 400) / 6 = 33 px, with the integer remainder
    // dropped. If the buttons do not fit, the gap becomes negative.
    val horizontalMargin = ((r - l) - columnCount * buttonWidth) / (columnCount + 1)
    val verticalMargin = ((b - t) - rowCount * buttonHeight) / (rowCount + 1)

    for (j in 0 until rowCount) {
      for (i in 0 until columnCount) {
        val view = buttonViews[j * columnCount + i]
        view.layoutAt(
            horizontalMargin * (i + 1) + buttonWidth * i,
            verticalMargin * (j + 1) + buttonHeight * j,
            buttonWidth, buttonHeight)
      }
    }
  }
}
