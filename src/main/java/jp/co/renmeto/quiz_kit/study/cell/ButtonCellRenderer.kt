/*
 * Renders a study object's name as a plain button row. createView builds and styles the button,
 * and bindCell only sets its label. Because of that split, the styling applied at creation stays
 * in place when a recycled row is bound to another object.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button

import androidx.core.content.ContextCompat

import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.ScreenHelper

internal class ButtonCellRenderer(private val width: Int,
                                  private val height: Int,
                                  private val backgroundResId: Int,
                                  private val textSizeResId: Int,
                                  private val textColorResId: Int) : QKViewModelCellRenderer<StudyObject> {

    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        // The view must be the Button that createView returns; any other view fails this cast.
        val button = view as Button
        ScreenHelper.setHtmlOrText(button, viewModel.studyObject.name)
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val button = Button(parent.context)
        // AbsListView.LayoutParams suits a view placed directly as a list row. The width and
        // height given to the constructor pass through unchanged.
        val lp = AbsListView.LayoutParams(width, height)
        button.layoutParams = lp

        ScreenHelper.applyAppTypefaceStyle(button, Typeface.BOLD)

        button.gravity = Gravity.CENTER

        val res = parent.context.resources

        // A resource id of 0 leaves the button's default
        if (textSizeResId != 0) {
            // getDimensionPixelSize already yields whole pixels, so the size is set in pixel units
            // rather than scaled a second time.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(textSizeResId).toFloat())
        }
        if (textColorResId != 0) {
            button.setTextColor(ContextCompat.getColor(parent.context, textColorResId))
        }
        if (backgroundResId != 0) {
            button.setBackgroundResource(backgroundResId)
        }

        return button
    }
}
