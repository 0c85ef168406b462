/*
 * Base type for anything a learner studies: it holds the id, name, description and an optional
 * drawable, and derives uncleared, unchallenged, finished and cleared-ratio values from the counts
 * that subclasses supply. The companion holds the CSV column positions and turns an image name
 * into a drawable ID.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenHelper

abstract class StudyObject(
    val id: String,
    open val name: String,
    val description: String,
    open val imageResID: Int = 0
) {
    /**
     * A resource ID of 0 means no image, which is what imageResIDFromImageName returns for an
     * empty name.
     */
    val hasImage: Boolean get()=(imageResID != 0)

    abstract fun questionAtRandom(): Question?
    abstract val questionsCount: Int
    abstract val challengedQuestionsCount: Int
    open val unclearedQuestionsCount: Int get() =questionsCount-clearedQuestionsCount
    val unchallengedQuestionsCount: Int get()= questionsCount - challengedQuestionsCount
    abstract val clearedQuestionsCount: Int
    open val shortName: String get() = name
    /**
     * The check uses <= rather than ==, so a count that drops below zero still reads as cleared.
     */
    open val isCleared: Boolean get()= (unclearedQuestionsCount <= 0)
    abstract val score: Int
    abstract val maxScore: Int
    abstract fun reset()
    open var qkStyle: QKStyle? = null
    open val intentSerialIDName: String = ""
    abstract val logName: String

    val isFinished: Boolean get()=(unchallengedQuestionsCount==0)
    /**
     * Float division, so 3 cleared out of 12 gives 0.25, and 0 questions gives NaN instead of
     * throwing.
     */
    val clearedRatio: Float get() = clearedQuestionsCount.toFloat() / questionsCount.toFloat()

    companion object{
        const val CSV_COL_ID = 0
        const val CSV_COL_NAME = 1
        const val CSV_COL_DESCRIPTION = 2
        const val CSV_COL_IMAGE_NAME = 3

        fun imageResIDFromImageName(context: Context, imageName: String): Int{
            return if(imageName.isNotEmpty()){
                // A non-empty name is looked up with R.drawable.qk_kari passed as the fallback
                // drawable.
                ScreenHelper.getDrawableResIdOr(context, imageName, R.drawable.qk_kari)
            } else { 0 }
        }
    }
}
