/*
 * Two small QA screen helpers: a subject-name lookup that falls back to an empty string, and a
 * text size taken from a dimension resource.
 */
package jp.co.renmeto.quiz_kit.challenge.qa

import android.util.TypedValue
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit

/**
 * QA 画面の小さな補助関数.
 */
object QAU {
    /**
     * 科目IDの表示名. 見つからなければ空文字.
     */
    fun subjectLabel(subjectID: String): String {
        return QuizKit.model.findSubjectByID(subjectID)?.name ?: ""
    }

    fun setTextSizeFromDimen(view: TextView, dimenResID: Int) {
        // getDimension already returns pixels scaled for the screen density, so the unit must be
        // PX to avoid scaling the size a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(dimenResID))
    }
}
