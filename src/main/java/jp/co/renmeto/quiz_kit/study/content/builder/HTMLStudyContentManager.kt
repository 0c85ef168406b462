/*
 * Supplies study content of the "HTML" type. Its list cells come from the app style, and opening
 * content launches HTMLActivity on a bundled asset page chosen by category id.
 * StudyContentManager.createStudyContentManager hands out the single instance I.
 * NullStudyContentManager reuses the two default renderers in the companion as its fallback cells.
 */
package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ResourceCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The private constructor means all callers share I.
 */
internal class HTMLStudyContentManager private constructor() : StudyContentManager() {

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        return QuizKit.style.challengeListHTMLStudyContentCellRenderer()
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return QuizKit.style.drillChallengeListHTMLStudyContentCellRenderer()
    }

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        val intent = Intent(activity, HTMLActivity::class.java)

        intent.putExtra(
            "jp.co.renmeto.quiz_kit.title_name",
            activity.getString(R.string.qk_html_study_content_name)
        )
        val urlFormat = "file:///android_asset/data_html/%s_study_content.html"
        intent.putExtra("jp.co.renmeto.quiz_kit.url", String.format(urlFormat, quizCategory.id))

        activity.startActivity(intent)
    }

    companion object {
        val I: HTMLStudyContentManager = HTMLStudyContentManager()

        /**
         * JvmField exposes this as a plain static field to Java code. The drill list binds Quiz
         * cells with it.
         */
        @JvmField
        val DefaultStudyContentCellRederer: ResourceCellRenderer<Quiz> =
            ResourceCellRenderer(
                R.string.qk_html_study_content_name,
                R.drawable.qk_challenge_list_html_study_content_cell_background
            )
        /**
         * This is the StudyObject counterpart, built from the same string and background drawable.
         */
        @JvmField
        val DefaultStudyObjectStudyContentCellRederer: ResourceCellRenderer<StudyObject> =
            ResourceCellRenderer(
                R.string.qk_html_study_content_name,
                R.drawable.qk_challenge_list_html_study_content_cell_background
            )

    }
}
