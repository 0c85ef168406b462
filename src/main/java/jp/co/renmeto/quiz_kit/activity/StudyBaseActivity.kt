/*
 * Base for study screens that adds a sound toggle to the options menu. When isSettingsMenuEnabled
 * is true, it also adds a toolbar gear that opens a menu dialog. The dialog fragment builds its
 * buttons in code, each shown only when its model data, resource flag or debuggable build allows
 * it, and every handler dismisses the dialog after acting. The sound icon is refreshed through
 * invalidateOptionsMenu, which leads onPrepareOptionsMenu to pick the icon from the current sound
 * state.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.feature.FaqFeature
import jp.co.renmeto.quiz_kit.feature.QuestionResultSoundFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * 学習画面の基底クラス.
 * 設定メニューとサウンド切替メニューを提供する.
 */
abstract class StudyBaseActivity: CommonActivity() {

    /**
     * Menu dialog whose content view is built by createMenuLayout each time onCreateDialog runs.
     */
    class MenuDialogFragment: DialogFragment() {
        private fun onCancelClicked(parent: MenuDialogFragment, v: View?) {
            parent.dismiss()
        }

        /** 賞状クリック時のハンドラ
         * @param parentView トラッキング用のコンテキストを取得するビュー */
        private fun onAwardCertificateClicked(parentView: LinearLayout, certificate: AwardCertificate, parent: MenuDialogFragment, v: View?) {
            QuizKit.tracker.trackPage(parentView.context, "star_menu/award_certificate", if(certificate.isAcquired) "acquired" else "not_acquired")
            // The flags mean no play button, confirmation requested and no study launch. So an
            // unacquired certificate only shows its confirm message, and an acquired one opens
            // directly.
            AwardCertificateNavigator.showAwardCertificateWithoutLocker(parent.requireActivity(), certificate, false, true, false)
            parent.dismiss()
        }

        private fun onSettingsClicked(parent: MenuDialogFragment, v: View?) {
            SettingsActivity.launch(parent.requireActivity())
            parent.dismiss()
        }

        private fun onFaqClicked(parent: MenuDialogFragment, v: View?) {
            FaqFeature.openFaq(parent.requireContext())
            parent.dismiss()
        }

        private fun onInquiryClicked(parent: MenuDialogFragment, v: View?) {
            SupportActions.showInquiryDialog(parent.requireActivity(),null)
            parent.dismiss()
        }

        private fun onReviewClicked(parent: MenuDialogFragment, v: View?) {
            QuizApplication.getInstance().externalCollaborator.openReviewDialog(parent.requireActivity())
            parent.dismiss()
        }

        private fun onRecommendClicked(parent: MenuDialogFragment, v: View?) {
            SupportActions.shareApp(parent.requireActivity())
            parent.dismiss()
        }

        private fun onPrivacyPolicyClicked(opensInApp: Boolean, parent: MenuDialogFragment, v: View?) {
            if (opensInApp) {
                SupportActions.openPrivacyPolicy(parent.requireActivity())
            } else {
                SupportActions.showPrivacyPolicyDialog(parent.requireActivity())
            }
            parent.dismiss()
        }

        /** 商標クリック時のハンドラ  */
        private fun onTrademarkClicked(parent: MenuDialogFragment, trademarkInfo: List<Int>, v: View?) {
            // Both ids from the trademark list are passed to showAlert; index 0 is also the button
            // label.
            SupportActions.showAlert(parent.requireActivity(), trademarkInfo[0], trademarkInfo[1])
            parent.dismiss()
        }

        private fun createMenuButton(textResId: Int, onClickListener: View.OnClickListener): AppCompatButton {
            // Wraps the context in the qk_menu_button style, so every button takes its look from
            // that style.
            val res = ContextThemeWrapper(requireContext(), R.style.qk_menu_button)
            val button = AppCompatButton(res)
            run {
                button.setText(textResId)
                button.setOnClickListener(onClickListener)
                // Each button fills the menu's width and is 50 scaled dp tall.
                button.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenHelper.scaleDp(50))
            }
            return button
        }

        /**
         * Buttons are added top to bottom: award certificate, settings, debug settings, FAQ,
         * inquiry, review and recommend, trademark, privacy policy, then cancel, which is always
         * present.
         */
        private fun createMenuLayout(): LinearLayout {
            val requireContext = requireContext()
            val layout = LinearLayout(requireContext)
            // Uses a fixed width of 300 scaled dp and a height set by the buttons, inside the
            // qk_dialog_flame frame with 10 scaled dp padding.
            layout.layoutParams = ViewGroup.LayoutParams(ScreenHelper.scaleDp(300), ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.setBackgroundResource(R.drawable.qk_dialog_flame)
            layout.setPadding(ScreenHelper.scaledDp10, ScreenHelper.scaledDp10, ScreenHelper.scaledDp10, ScreenHelper.scaledDp10)
            layout.orientation = LinearLayout.VERTICAL
            val quizKit = QuizKit
            val resources = resources

            val awardCertificate = quizKit.model.awardCertificate
            // The award button appears only when the model has a certificate; the captured value
            // is the one passed on click.
            if (awardCertificate != null) {
                layout.addView(createMenuButton(R.string.qk_award_certificate) { v ->
                    onAwardCertificateClicked(layout, awardCertificate, this@MenuDialogFragment, v)
                })
            }
            layout.addView(createMenuButton(R.string.qk_settings) { v ->
                onSettingsClicked(this@MenuDialogFragment, v)
            })
            // デバッグビルドのみデバッグ設定を表示
            if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                layout.addView(createMenuButton(R.string.qk_settings_debug) { v ->
                    SettingsActivity.launchDebugSettings(requireActivity())
                    dismiss()
                })
            }

            run {
                val context = requireContext()
                if(FaqFeature.isFaqEnabled(context)) {
                    layout.addView(createMenuButton(R.string.qk_feature_faq) { v ->
                        onFaqClicked(this@MenuDialogFragment, v)
                    })
                }
            }

            if (resources.getBoolean(R.bool.qk_settings_inquiry)) {
                layout.addView(createMenuButton(R.string.qk_inquiry) { v ->
                    onInquiryClicked(this@MenuDialogFragment, v)
                })
            }

            // One flag controls both the review and the recommend buttons.
            if (resources.getBoolean(R.bool.qk_share_enabled)) {
                layout.addView(createMenuButton(R.string.qk_star_menu_cheer_with_review) { v ->
                    onReviewClicked(this@MenuDialogFragment, v)
                })
                layout.addView(createMenuButton(R.string.qk_finish_interstitial_recommend) { v ->
                    onRecommendClicked(this@MenuDialogFragment, v)
                })
            }

            run {
                val trademarkInfo = quizKit.getTrademarkStringIds( requireContext())
                // An empty list means no trademark button.
                if (trademarkInfo.isNotEmpty()) {
                    layout.addView(createMenuButton(trademarkInfo[0]) { v ->
                        onTrademarkClicked(this@MenuDialogFragment, trademarkInfo, v)
                    })
                }
            }

            if (resources.getBoolean(R.bool.qk_developer_privacy_policy_enabled)) {
                // true opens the policy through openPrivacyPolicy, false through
                // showPrivacyPolicyDialog.
                val isPrivacyDialogType = resources.getBoolean(R.bool.qk_developer_privacy_policy_open_in_app)
                layout.addView(createMenuButton(R.string.qk_privacy_policy) { v ->
                    onPrivacyPolicyClicked(isPrivacyDialogType, this@MenuDialogFragment, v)
                })
            }
            layout.addView(createMenuButton(R.string.qk_cancel) { v ->
                onCancelClicked(this@MenuDialogFragment, v)
            })
            return layout
        }

        /**
         * Wraps the built layout in a plain AlertDialog. The window background is made transparent
         * so only the layout's own frame drawable shows.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(activity)
            builder.setView(createMenuLayout())
            val dialog = builder.create()
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }
    }

    /**
     * Redraws the options menu after the BGM starts so the sound icon matches the current state.
     */
    override fun playBgm() {
        super.playBgm()
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qk_study_menu, menu)
        return true
    }

    override fun onDestroy() {

        // The local notification service is told of the destroy only on screens showing the
        // settings menu, and before super.onDestroy runs.
        if (isSettingsMenuEnabled) {
            val app = QuizApplication.getInstance()
            app.localNotificationService.onApplicationDestroy(this)
        }

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.qk_menu_sound_onoff -> {
                // When result sounds exist, the sound item opens sound settings instead of
                // toggling. Otherwise it flips the sound flag, starts or stops the study BGM to
                // match, and redraws the menu.
                if (QuestionResultSoundFeature.hasQuestionResultSound()) {
                    SettingsActivity.launchSoundSettings(this)
                } else {
                    GR.i().toggleSoundOn(applicationContext)
                    if (GR.i().isSoundOn) {
                        GR.i().playStudyBGM(applicationContext)
                    } else {
                        GR.i().stopBGM()
                    }
                    invalidateOptionsMenu()
                }
            }
        }
        // Every item, the sound item included, still goes to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // If the item is absent from the menu, no icon is set. The volume-up icon shows while
        // sound is on, volume-off otherwise.
        menu.findItem(R.id.qk_menu_sound_onoff)?.setIcon(
            if (GR.i().isSoundOn) R.drawable.ic_volume_up_white_24dp
            else R.drawable.ic_volume_off_white_24dp
        )
        return true
    }

    /** ツールバーに設定メニューボタンを表示するかどうか. */
    protected abstract val isSettingsMenuEnabled: Boolean


    override fun setupActionBar() {
        // Settings mode swaps the navigation icon for a gear that opens the menu dialog and turns
        // off the up arrow; other screens show the up arrow.
        if(isSettingsMenuEnabled) {
            toolbar.setNavigationIcon(R.drawable.ic_settings_white_24dp)
            toolbar.setNavigationOnClickListener { v -> showMenuDialog(this@StudyBaseActivity, v) }
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun showMenuDialog(parent: StudyBaseActivity, anchor: View) {
        val dialog = MenuDialogFragment()
        // An empty arguments bundle is attached, and MenuDialogFragment reads nothing from it. The
        // dialog is shown under the tag menuDialog.
        dialog.arguments = Bundle()
        dialog.show(parent.supportFragmentManager, "menuDialog")
    }
}
