/*
 * Backs a cell that lists the phrases the user has already submitted. Like the request cell, it
 * stands on the VirtualStudyObject instance instead of a real study object. It draws a fixed label
 * and list icon with a right arrow, and a tap plays the quiz-select sound and opens the
 * requested-phrase list.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.RequestPhraseFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * 登録したフレーズの cell の view model
 *
 */
class RequestedPhraseViewModel(clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {

    /**
     * Read by LabeledCellRenderer.bindCell only for its qkStyle, since the label and icon never
     * come from the study object.
     */
    private val virtualStudyObject: StudyObject = VirtualStudyObject.getInstance()

    override val studyObject: StudyObject get() {
        return virtualStudyObject
    }

    override val renderer: QKViewModelCellRenderer<StudyObject> get() {
        // Built anew on each read, with the same layout as RequestPhraseViewModel but a different
        // label and icon.
        return LabeledCellRenderer(R.layout.qk_study_object_text_image_with_right_arrow_cell,
                R.string.qk_feature_request_phrase_requested_phrases,
                R.drawable.qk_challenge_list_list)
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())
        RequestPhraseFeature.openRequestedPhrases(activity)
    }
}
