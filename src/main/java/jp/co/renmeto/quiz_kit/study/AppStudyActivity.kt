/*
 * Builds the top-level study screen for the whole quiz model. After the base onCreate it sets the
 * title from the model name and the app background image. buildViewModels assembles the cells in a
 * fixed order: HTML menu items, a leading house ad, one cell per subject group, then a trailing
 * house ad. Subclasses supply the renderer and the item class handed to every subject-group cell,
 * and setupContent is empty, so no intent data is read.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.SubjectGroupViewModel

/**
 * アプリ単元画面基底クラス
 *
 */
abstract class AppStudyActivity : StudyActivity() {

    // 画面識別子です。
    private val analyticsScreenName: String
        get() = ""
    // 画面の詳細情報です。
    private val analyticsSubtitle: String
        get() = ""

    /**
     * pageName and pageDetail both come from private getters that return an empty string, so this
     * screen reports empty page identifiers.
     */
    override val pageName: String
        get() = analyticsScreenName

    override val pageDetail: String
        get() = analyticsSubtitle

    protected abstract fun createRenderer(): QKViewModelCellRenderer<StudyObject>

    protected abstract val itemClass: Class<*>

    // region ライフサイクル

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // タイトル & 背景画像設定
        title = QuizKit.model.name
        // The non-null assertion throws if the inflated layout has no qk_study_background view.
        val backgroundView = findViewById<ImageView>(R.id.qk_study_background)!!
        backgroundView.setImageResource(R.drawable.qk_study_app_background)
    }

    override fun setupContent() {
    }

    // endregion

    // region Cell構成

    override val isSettingsMenuEnabled: Boolean
        get() = true

    override fun hasFooterBanner(): Boolean = true

    override fun buildViewModels(): List<CellViewModel<StudyObject>> {

        val quizKit = QuizKit
        val subjectGroup = quizKit.model

        // The capacity covers only the subject groups; menu and ad cells make the list grow past
        // it.
        val vms = ArrayList<CellViewModel<StudyObject>>(subjectGroup.subjectGroups.size)

        // HTMLメニュー項目
        addFeatureItems(vms, quizKit.model)

        // 自社アプリ広告 前
        addHouseAd(vms, quizKit.model, quizKit.style.drillHouseAdSubjectLayoutResID(), true)

        // 教科グループ
        val renderer = createRenderer()
        // A single renderer from createRenderer is shared by every subject-group cell built here,
        // together with the same itemClass and clickLocker.
        for (pSubject in quizKit.model.subjectGroups) {
            val vm = SubjectGroupViewModel(pSubject, renderer, itemClass, clickLocker)
            vms.add(vm)
        }

        // 自社アプリ広告 後
        addHouseAd(vms, quizKit.model, quizKit.style.drillHouseAdSubjectLayoutResID(), false)

        return vms
    }

    // endregion
}
