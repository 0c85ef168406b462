/*
 * Turns a quiz slot into a promotion cell for an in-house app. The renderer is a
 * TextImageCellRenderer built from the ad's title and banner. When the ad is marked on-top, it
 * switches to the affiliated-app background and the special text color; otherwise it uses the
 * ordinary quiz-cell look. A tap plays the quiz-select sound and then hands the activity to
 * appHouseAd.promote.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.TextImageCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class AppHouseAdViewModel(model: Quiz, private val appHouseAd: AppHouseAd, clickLocker: ClickLocker) :
        CellViewModel<Quiz>(clickLocker) {
    private val quiz: Quiz

    init {
        this.quiz = model
    }

    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        // A new renderer is built on every read, so later changes to the ad's title or isOnTop
        // show up the next time the cell is rendered.
        return TextImageCellRenderer(
                appHouseAd.getTitle(true), appHouseAd.bannerResourceId,
                if (appHouseAd.isOnTop)
                    R.drawable.qk_drill_challenge_list_affilated_app_cell_background
                else
                    R.drawable.qk_challenge_list_quiz_cell_background,
                if (appHouseAd.isOnTop)
                    R.color.qk_challenge_list_special_cell_text_color
                else
                    R.color.qk_theme_description_text,
                ScreenHelper.scaledDp4)
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())
        appHouseAd.promote(activity)
    }

    override val studyObject: Quiz get() {
        return quiz
    }
}
