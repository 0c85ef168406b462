/*
 * Study-list cell for a gallery category. It renders through a plain StudyObjectCellRenderer, and
 * a click opens one of two gallery activities, chosen by the category.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.gallery.GalleryActivity
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class GalleryViewModel(
    model: QuizCategoryGallery,
    private val layoutResId: Int, clickLocker: ClickLocker,
) : StudyObjectViewModel(clickLocker) {
    override val studyObject: QuizCategoryGallery = model

    /**
     * The getter builds a new renderer on every read, so two reads never return the same instance.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = StudyObjectCellRenderer(layoutResId)

    /**
     * Plays the select sound, then opens the kanji gallery. The category travels in the intent
     * extras. The app-wide gallery cell (GalleryFeature's category) opens the gallery's category
     * list instead.
     */
    override fun onClick(activity: FragmentActivity) {
        // 選択音を鳴らす
        GR.i().oggSoundPlayer
            .play(QuizKit.style.selectStudyObjectResID())
        // This is an identity comparison (===). Only the exact category instance that
        // GalleryFeature returns goes to GalleryActivity, and any other object, even an equal one,
        // goes to GalleryKanjiKakiQuestionsActivity.
        val isAppGallery = studyObject.quizCategory === GalleryFeature.getGalleryCategory()
        val intent = Intent(activity, if (isAppGallery) GalleryActivity::class.java else GalleryKanjiKakiQuestionsActivity::class.java)
        QuizCategoryIntents.putQuizCategory(intent, studyObject.quizCategory)
        activity.startActivity(intent)
    }
}
