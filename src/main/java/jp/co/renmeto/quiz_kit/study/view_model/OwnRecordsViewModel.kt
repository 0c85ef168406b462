/*
 * Cell that opens the survival ranking screen for one quiz category. The init block builds a
 * VirtualStudyObject labelled with the own-records string and high-score image. It copies the
 * category's style so the standard renderer colours the cell like that category.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class OwnRecordsViewModel(val quizCategory: QuizCategory, context: Context, clickLocker: ClickLocker) :
    CellViewModel<StudyObject>(clickLocker) {
    override val studyObject: StudyObject

    init {
        val ownRecords = VirtualStudyObject(
            context.getString(R.string.qk_own_records),
            R.drawable.qk_challenge_list_high_score
        )
        // The style must be set before the object is published, so that bindCell finds the
        // category's text colour and background on it.
        ownRecords.qkStyle = quizCategory.qkStyle
        studyObject = ownRecords
    }

    /**
     * A new renderer with the image-and-text layout is built on each read.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = StudyObjectCellRenderer(R.layout.qk_style_image_text_study_object_cell)

    override fun onClick(activity: FragmentActivity) {
        // 選択音を鳴らす
        GR.i().oggSoundPlayer
            .play(QuizKit.style.selectStudyObjectResID())

        val intent = Intent(
            activity,
            SurvivalRankingActivity::class.java
        )
        // The intent returned by putQuizCategory, which carries this cell's category, is the one
        // that starts the ranking screen.
        activity.startActivity(
            QuizCategoryIntents.putQuizCategory(
                intent, quizCategory
            )
        )
    }
}
