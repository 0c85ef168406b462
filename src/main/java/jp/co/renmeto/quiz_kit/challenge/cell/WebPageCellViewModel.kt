/*
 * Fixed link cell in the challenge list that opens a web page. Every instance shares one
 * ResourceCellRenderer, built from a button title, a background and a text color. The base model
 * is given true and a connect-to-internet message resource. A tap plays the study-object select
 * sound and opens the URL string resource in a Chrome tab.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.ResourceCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class WebPageCellViewModel(model: Quiz, clickLocker: ClickLocker) :
        CellViewModel<Quiz>(clickLocker, true, R.string.qk_connect_to_the_internet_to_open) {

    private val quiz: Quiz

    companion object {
        private val renderer = ResourceCellRenderer<Quiz>(R.string.qk_feature_affliated_web_page_web_page_button_title,
                R.drawable.qk_challenge_list_affilated_web_page_background,
                R.color.qk_feature_affliated_web_page_web_page_title_color)
    }

    init {
        this.quiz = model
    }

    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        // The companion is named explicitly because this property, also called renderer, would
        // otherwise shadow it and read itself.
        return Companion.renderer
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())
        SupportActions.openInChromeTab(activity, activity.getString(R.string.qk_feature_affliated_web_page_web_page_url))
    }

    override val studyObject: Quiz get() {
        return quiz
    }
}
