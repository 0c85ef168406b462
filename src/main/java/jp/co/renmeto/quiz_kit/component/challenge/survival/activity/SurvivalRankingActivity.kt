/*
 * Lists the survival rankings stored in the quiz category's params as grid cells and lets the
 * player share the first record. setupContent reads the category from the intent and picks the
 * first ranking. buildViewModels, the style, the page detail, the options menu and the share
 * handler all read those lateinit fields, so touching them before setupContent throws. The share
 * menu item appears only when that first ranking is valid.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import java.util.Locale
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.GridStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.style.QKStyle

class SurvivalRankingActivity : GridStudyActivity<SurvivalRanking>() {
    lateinit var quizCategory: QuizCategory
    lateinit var ranking: SurvivalRanking

    private val rankingsKey = "survival_rankings"

    /**
     * Builds one SurvivalRankingViewModel per ranking, in stored order, each sharing the
     * activity's clickLocker and the category style.
     */
    override fun buildViewModels(): List<CellViewModel<SurvivalRanking>> {
        val viewModels = mutableListOf<CellViewModel<SurvivalRanking>>()
        for (r in quizCategory.params.survival.rankings) {
            viewModels.add(SurvivalRankingViewModel(r, clickLocker, quizCategory.qkStyle))
        }
        return viewModels
    }

    override fun setupContent() {
        // The first-entry lookup below needs at least one ranking and throws on an empty list.
        quizCategory = QuizCategoryIntents.getQuizCategory(intent)
        // The first entry is the player's own best record.
        ranking = quizCategory.params.survival.rankings[0]
    }

    /**
     * The fixed rankings key is the page name; the category id is the page detail.
     */
    override val pageName: String
        get() = rankingsKey

    override val pageDetail: String
        get() = quizCategory.id

    override val layoutResId: Int
        get() = R.layout.qk_study

    override val style: QKStyle?
        get() = quizCategory.qkStyle

    override fun hasFooterBanner(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qk_own_records)
    }

    override val isSettingsMenuEnabled: Boolean
        get() = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The share menu is inflated only for a valid record; returning true still lets the system
        // show the options menu, possibly empty.
        if (ranking.isValid) {
            menuInflater.inflate(R.menu.qk_survival_ranking, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_share_ranking) {
            val quizKit = QuizKit
            // The message starts with the category label: a fixed challenge-mode label when the
            // model has no study subject, otherwise the subject name followed by the category
            // name. It continues with the record's point string and title, and ends with the app
            // name.
            val message = String.format("%s 最高記録！%s（称号：%s）\nアプリ「%s」",
                    if (!quizKit.model.hasStudySubject) "チャレンジモード" else String.format(
                        Locale.JAPAN,
                        "%s%s",
                        quizCategory.subject.name,
                        quizCategory.name
                    ),
                    ranking.pointString,
                    ranking.name,
                    getString(R.string.qk_app_name)
            )
            // The message passes through the app's getShareAppMessage before ShareHelper.share
            // offers it to other apps with a chooser title.
            val shareAppMessage = quizKit.app.getShareAppMessage(this, message)
            ShareHelper.share(this, ShareType.Others, "最高記録をシェアするアプリを選んでください", shareAppMessage, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
