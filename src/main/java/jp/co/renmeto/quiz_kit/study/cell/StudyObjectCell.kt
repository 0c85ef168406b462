/*
 * Builds and fills the shared row for a study object. createView inflates the layout once and
 * caches its child views in a TrialStudyObjectCellHolder stored in the view's tag. bindView later
 * reads that holder to show the name, status icon, score text and progress bars. Subclasses supply
 * the allotment text and may replace the play and finished icons. The base bar and space views are
 * looked up only when totalMaxScore is positive, and bindView resizes them under the same check,
 * so the two conditions must stay in step.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Locale

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.util.ScreenHelper

internal abstract class StudyObjectCell<T : StudyObject>(private val totalMaxScore: Int = 0) {

    /**
     * Pixel height of the base bar, read from resources on the first bind that needs it; 0 means
     * it has not been loaded yet.
     */
    private var barHeight: Int = 0

    open fun createView(parent: ViewGroup, inflater: LayoutInflater): View {

        val view = inflater.inflate(R.layout.qk_trial_study_object_cell, parent, false) as ViewGroup

        val holder = TrialStudyObjectCellHolder()

        holder.cellView = view.findViewById(R.id.qk_study_object_cell)

        val nameView = view.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
        ScreenHelper.applyAppTypefaceStyle(nameView, Typeface.BOLD)
        holder.nameView = nameView

        holder.rightView = view.findViewById(R.id.qk_study_object_cell_bar_red)

        holder.leftView = view.findViewById(R.id.qk_study_object_cell_bar_grey)

        if (totalMaxScore > 0) {
            holder.barBase = view.findViewById(R.id.qk_study_object_cell_bar_base)
            holder.barSpace = view.findViewById(R.id.qk_study_object_cell_bar_space)
        }

        holder.imageView = view.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView

        val statusView = view.findViewById<View>(R.id.qk_study_object_cell_status) as TextView
        ScreenHelper.applyAppTypeface(statusView)
        holder.detailView = statusView

        val scoreView = view.findViewById<View>(R.id.qk_study_object_cell_allotment) as TextView
        ScreenHelper.applyAppTypeface(scoreView)
        holder.allotmentView = scoreView

        // bindView depends on this tag, so binding a view that createView did not make fails on
        // the cast.
        view.tag = holder

        return view
    }

    fun bindView(view: View, studyObject: T, position: Int) {

        val holder = view.tag as TrialStudyObjectCellHolder

        holder.nameView?.let {
            ScreenHelper.setHtmlOrText(it, studyObject.shortName)
        }

        val score = studyObject.score
        val maxScore = studyObject.maxScore
        val challengedCount = studyObject.challengedQuestionsCount
        val questionsCount = studyObject.questionsCount

        // There are three states based on progress. With nothing challenged, the row shows the
        // play icon and "--" for the score. With every question challenged, it shows the finished
        // icon and the actual score. Anything in between shows the play icon with 挑戦中.
        if (challengedCount == 0) {
            holder.imageView?.setImageResource(getPlayIconResId(studyObject))
            holder.detailView?.let {
                val text = String.format(Locale.JAPAN, "-- / %d点", maxScore)
                it.text = text
            }
        } else if (challengedCount == questionsCount) {
            holder.imageView?.setImageResource(getFinishedIconResId(studyObject))
            holder.detailView?.let {
                val text = String.format(Locale.JAPAN, "%d点 / %d点", score, maxScore)
                it.text = text
            }
        } else {
            holder.imageView?.setImageResource(getPlayIconResId(studyObject))
            holder.detailView?.let {
                val text = String.format(Locale.JAPAN, "挑戦中 / %d点", maxScore)
                it.text = text
            }
        }

        // The base bar's width shows this object's share of the total max score
        if (totalMaxScore > 0) {
            if (barHeight == 0) {
                barHeight = view.context.resources.getDimensionPixelSize(R.dimen.qk_style_basic_study_object_cell_bar_layout_height)
            }
            // For example, a maxScore of 20 with a totalMaxScore of 80 gives weights of 0.25 for
            // the base and 0.75 for the space, so the base fills a quarter of the row.
            val baseRatio = (maxScore.toFloat() / totalMaxScore.toFloat())
            val baseParams = LinearLayout.LayoutParams(0, barHeight, baseRatio)
            baseParams.gravity = Gravity.CENTER

            val spaceParams = LinearLayout.LayoutParams(0, barHeight, 1f - baseRatio)
            spaceParams.gravity = Gravity.CENTER

            holder.barBase?.layoutParams = baseParams
            holder.barSpace?.layoutParams = spaceParams
        }

        // The red right bar takes score/maxScore of the width and the grey left bar takes the
        // rest. For example, 15 of 20 gives weights of 0.75 and 0.25.
        val ratio = (score.toFloat() / maxScore.toFloat())

        holder.rightView?.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, ratio)
        holder.leftView?.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f - ratio)

        bindAllotmentText(holder.allotmentView, studyObject)
    }

    abstract fun bindAllotmentText(view: TextView?, studyObject: T)

    open fun getFinishedIconResId(studyObject: T): Int {
        return R.drawable.qk_trial_challenge_list_finished
    }

    open fun getPlayIconResId(studyObject: T): Int {
        return R.drawable.qk_trial_challenge_list_play
    }
}
