/*
 * Shared base for study screens built on GridStudyActivity of StudyObject. It fixes the layout to
 * qk_study and offers helpers that append HTML menu, house ad and native ad cells to a view-model
 * list, each cell sharing clickLocker. Subclasses call these helpers from buildViewModels in the
 * order the cells should appear. When isSettingsMenuEnabled is true, creation runs the external
 * collaborator, a one-time help dialog, and push and local notification handling. Destruction then
 * runs the collaborator's finish.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.HouseAdType
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.feature.HtmlMenu
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.AdStudyObjectViewModel
import jp.co.renmeto.quiz_kit.study.view_model.AppHouseAdViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.HtmlMenuViewModel
import jp.co.renmeto.quiz_kit.util.AppUtils

/**
 * StudyActivity共通機能
 *
 */
abstract class StudyActivity : GridStudyActivity<StudyObject>() {

    override val layoutResId: Int
        get() = R.layout.qk_study

// region StudyObjectCell/MultipleCellの追加

    /**
     * SubjectGroup/Subject/QuizCategoryセル拡張処理です。
     *
     * @param vms StudyObject CellのViewModelリスト
     * @param studyObject 対象のStudyObject
     */
    protected open fun addFeatureItems(vms: MutableList<CellViewModel<StudyObject>>, studyObject: StudyObject) {

        // HTMLメニュー項目
        for (htmlItem in HtmlMenu.findMenuItemsByStudyObjectId(studyObject.id)) {
            // One cell is added per HTML menu item registered for this object's id; if none are
            // found, nothing is added.
            val item = HtmlMenuViewModel(htmlItem, studyObject, clickLocker)
            vms.add(item)
        }
    }

    /**
     * 自社アプリの広告セルをつける拡張処理です。
     *
     * @param vms StudyObject CellのViewModelリスト
     * @param studyObject 対象のStudyObject
     * @param standardCellLayoutResId 広告cellレイアウトのリソースID
     * @param atTop true:リスト先頭にある広告,false:リスト末尾にある広告
     */
    protected open fun addHouseAd(vms: MutableList<CellViewModel<StudyObject>>,
                             studyObject: StudyObject, standardCellLayoutResId: Int, atTop: Boolean) {

        // atTop picks between the ads meant for the leading slot and those for the trailing slot.
        val houseAds = HouseAdFeature.getHouseAds(HouseAdType.Banner, studyObject.id, atTop)
        // The early return keeps the list unchanged and also keeps random() away from an empty
        // list, where it would throw.
        if (houseAds.isEmpty()) {
            return
        }

        // One ad is picked at random on each call, so rebuilding the view models can show a
        // different ad.
        val ad = houseAds.random()
        val item = AppHouseAdViewModel(studyObject, ad, standardCellLayoutResId, clickLocker)
        vms.add(item)
    }

    /**
     * 他社アプリの広告セルをつける拡張処理です。
     * 広告枠が無効な場合は広告を出しません。
     *
     * @param vms StudyObject CellのViewModelリスト
     * @param studyObject 対象のStudyObject
     * @param adSpot AdNetworkマネージャに設定された広告枠情報
     * @param standardCellLayoutResId 広告cellレイアウトのリソースID
     */
    protected fun addNativeAd(vms: MutableList<CellViewModel<StudyObject>>,
                              studyObject: StudyObject,
                              adSpot: AdSpot, standardCellLayoutResId: Int) {

        // 広告処理フラグがない場合は何もしない
        if (!adSpot.adEnabled) {
            // A disabled ad spot adds no cell at all.
            return
        }

        // 広告をリストに追加
        val item = AdStudyObjectViewModel(this, studyObject, adSpot, standardCellLayoutResId, clickLocker)
        vms.add(item)
    }

// endregion

// region ライフサイクル拡張

    override fun onCreate(savedInstanceState: Bundle?) {
        // isSettingsMenuEnabled is read after the base onCreate; in subclasses its value depends
        // on the quiz model.
        super.onCreate(savedInstanceState)

        if (isSettingsMenuEnabled) {
            // 外部連携処理を実行
            val collaborator: ExternalCollaborator = QuizApplication.getInstance().externalCollaborator
            collaborator.onCreateAtStudy(applicationContext, this)

            // ヘルプダイアログを初回のみ表示
            AppUtils.showOnceDialog(this, R.string.qk_study_study_activity_message_help_dialog, "StudyActivity.IsHelpDialogShown")

            // The push service may be null, in which case only the local notification is consumed.
            val processService = QuizApplication.getInstance().pushNotificationProcessService
            if (processService != null) {
                // プッシュ通知処理
                processService.execute(this)
            }
            // ローカルプッシュ通知の処理
            LocalNotificationHandler.consume(this)
        }
    }

    override fun onDestroy() {
        // This is the same condition as in onCreate, so finish runs only when onCreateAtStudy ran;
        // it runs before the base onDestroy.
        if (isSettingsMenuEnabled) {

            // 外部連携処理を実行（終了時処理）
            val collaborator: ExternalCollaborator = QuizApplication.getInstance().externalCollaborator
            collaborator.finish(applicationContext)

        }

        super.onDestroy()
    }

// endregion

}
