/*
 * Builds a debug preference screen on top of the sound-settings base fragment, whose
 * addPreferences override adds three groups in order: general tools, one launcher per longest
 * question, then an optional app-type-specific category. The general tools submit the advertising
 * ID and device details to a prefilled web form, open a text screen with a diagnostic report, open
 * the AdMob mediation test suite, or crash the app on purpose. The report comes from
 * getDebugInformation, which reads screen metrics, memory figures and enabled ad spots at the
 * moment it is called.
 */
package jp.co.renmeto.quiz_kit.setting

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Debug
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.activity.TextActivity
import jp.co.renmeto.quiz_kit.feature.LongestQuestionsLoader
import jp.co.renmeto.quiz_kit.model.SpecifiedQuiz
import jp.co.renmeto.quiz_kit.util.AppUtils
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DebugSettingsFragment : SoundSettingsFragment2() {

    /**
     * Builds a multi-line plain-text report in fixed sections (screen, system memory, native heap,
     * Java heap, their sum, ad settings); each byte figure is shown both through
     * AppUtils.formatMegabytes and as the raw number in parentheses.
     */
    private fun getDebugInformation(): String {
        return StringBuilder().apply {
            append("【ScreenInformation】").append("\n")
            append("values-distribution:").append(resources.getString(R.string.qk_values_distribution_check_string)).append("\n")
            append("values-distribution-with-h700dp:").append(resources.getString(R.string.qk_values_distribution_check_string_with_h700dp)).append("\n")
            val window = requireActivity().windowManager
            val applicationFrame = AppFrameMetrics.getApplicationFrame(window)
            append("applicationFrame(").append(applicationFrame.x).append(",").append(applicationFrame.y).append(")\n")
            // Sizes are printed in pixels with the dp value after them, pixels divided by density;
            // for example, 1080 px at density 2.75 prints as 1080(392.72729).
            append("width=").append(ScreenHelper.screenShortSide).append("(").append(ScreenHelper.screenShortSide / ScreenHelper.density).append(")")
                .append(", height=").append(ScreenHelper.screenLongSide).append("(").append(ScreenHelper.screenLongSide / ScreenHelper.density).append(")")
                .append(" density=").append(ScreenHelper.density)
                .append(", scale_factor(").append(ScreenHelper.widthRatio).append(",").append(ScreenHelper.heightRatio).append(")")
                .append(",dip_scale_factor(").append(ScreenHelper.textWidthScale).append(",").append(ScreenHelper.textHeightScale).append(")")
                .append("\n")
                .append("screenSize=").append(getString(R.string.qk_debug_screen_size))
                .append(", isSmall=").append(ScreenHelper.isSmallScreen)
                .append(" fitP(20)=").append(ScreenHelper.scaleForSmallScreen(20))
                .append("\n")

            // Memory figures are sampled from ActivityManager when the report is built, so each
            // open shows current values rather than cached ones.
            val activityManager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val systemAvailMemory = memoryInfo.availMem
            val isSystemLowMemory = memoryInfo.lowMemory
            val systemLowMemory = memoryInfo.threshold
            append("【リナックスヒープ】").append("\n")
            append("空きサイズ:").append(AppUtils.formatMegabytes(systemAvailMemory)).append("(").append(systemAvailMemory).append(")").append("\n")
            append("低メモリ?:").append(isSystemLowMemory).append("\n")
            append("低メモリまでのメモリ:").append(AppUtils.formatMegabytes(systemLowMemory)).append("(").append(systemLowMemory).append("))").append("\n")
            append("\n")
            append("【ネイティブヒープ】").append("\n")
            val nativeHeapSize = Debug.getNativeHeapAllocatedSize()
            append("利用サイズ:").append(AppUtils.formatMegabytes(nativeHeapSize)).append("(").append(nativeHeapSize).append(")").append("\n")
            append("\n")
            val runtime = Runtime.getRuntime()
            // Used Java heap is allocated minus free within the current heap; for example, a 64 MB
            // heap with 20 MB free gives 44 MB, while maxMemory is the ceiling the heap may grow
            // to.
            val javaHeapSize = runtime.totalMemory() - runtime.freeMemory()
            val maxJavaHeapSize = runtime.maxMemory()
            append("【Javaヒープ】").append("\n")
            append("利用サイズ:").append(AppUtils.formatMegabytes(javaHeapSize)).append("(").append(javaHeapSize).append(")").append("\n")
            append("最大サイズ:").append(AppUtils.formatMegabytes(maxJavaHeapSize)).append("(").append(maxJavaHeapSize).append(")").append("\n")
            append("【アプリケーションヒープ(ネイティブヒープ＋Javaヒープ】").append("\n")
            // Adds the native and Java used sizes; for example, 30 MB native plus 44 MB Java
            // reports 74 MB.
            val usedHeapSize = nativeHeapSize + javaHeapSize
            append("利用サイズ:").append(AppUtils.formatMegabytes(usedHeapSize)).append("(").append(usedHeapSize).append(")").append("\n")

            append("【AdSettings】").append("\n")
            append("広告設定").append("\n")
            append("登録ネットワーク").append("\n")
            val adNetworks = Ad.adNetworks
            for (adNetwork in adNetworks) {
                append(adNetwork.name).append("\n")
            }
            // A LinkedHashMap keeps insertion order, so spots appear in the order of the checks
            // below; disabled spots are left out, and with none enabled both spot sections print
            // only their headings.
            val spots = LinkedHashMap<String, AdSpot>()
            val adManager = QuizKit.adManager
            if (adManager.splashInterstitialAdSpot.enabled) {
                spots.put("SplashInterstitial", adManager.splashInterstitialAdSpot)
            }
            if (adManager.challengeResultBannerAdSpot.enabled) {
                spots.put("ChallengeResultBanner", adManager.challengeResultBannerAdSpot)
            }
            if (adManager.footerBannerAdSpot.enabled) {
                spots.put("FooterBanner", adManager.footerBannerAdSpot)
            }
            if (adManager.moreAppsBannerAdSpot.enabled) {
                spots.put("MoreAppsBanner", adManager.moreAppsBannerAdSpot)
            }
            if (adManager.movieRewardAdSpot.enabled) {
                spots.put("MovieReward", adManager.movieRewardAdSpot)
            }
            if (adManager.nextWallAdSpot.enabled) {
                spots.put("NextWall", adManager.nextWallAdSpot)
            }
            if (adManager.retryWallAdSpot.enabled) {
                spots.put("RetryWall", adManager.retryWallAdSpot)
            }
            if (adManager.menuCellNative.enabled) {
                spots.put("MenuCellNative", adManager.menuCellNative)
            }
            if (adManager.menuCell2Native.enabled) {
                spots.put("MenuCell2Native", adManager.menuCell2Native)
            }
            if (adManager.finishInterstitialAdSpot.enabled) {
                spots.put("FinishInterstitial", adManager.finishInterstitialAdSpot)
            }
            // Both loops walk the same map, so the release and test lines come out in the same
            // spot order and can be compared line by line.
            append("◇SpotIds(Release)").append("\n")
            for (spot in spots) {
                append(spot.key).append(":").append(spot.value.toString()).append("\n")
            }
            append("◇SpotIds(Debug)").append("\n")
            for (spot in spots) {
                append(spot.key).append(":").append(spot.value.testSpotID).append("\n")
            }
        }.toString()
    }

    /**
     * Adds the general category, then four clickable entries under it, each built in its own run
     * block so that every one keeps a separate local named preference.
     */
    private fun createGeneralSettings(root: PreferenceScreen) {
        val category = PreferenceCategory(root.context).apply { title = "一般" }
        root.addPreference(category)
        run {
            val preference = preferenceManager.createPreferenceScreen(root.context).apply { title = "RegisterAdMobTestID" }
            preference.setOnPreferenceClickListener {
                // The advertising-info lookup runs in a GlobalScope coroutine, so the click
                // handler returns true at once instead of waiting for the lookup and the browser
                // launch.
                GlobalScope.launch {
                    val advertisingId = QuizKit.adManager.getAdvertisingInfo(preference.context)
                    val os = "android"
                    val osVersion = Build.VERSION.RELEASE ?: ""
                    val device = StringBuilder().apply{
                        append(Build.BRAND).append("/").append(Build.MANUFACTURER).append("/").append(Build.MODEL).append("/").append(Build.PRODUCT)
                    }.toString()
                    // Puts the advertising ID, the OS name, the release version (empty when
                    // unknown) and a brand/manufacturer/model/product string into the form's query
                    // parameters.
                    val uri = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=pp_url&entry.1047257159=$advertisingId&entry.1415270752=$os&entry.1290446800=$osVersion&entry.312223428=$device"
                    SupportActions.openInChromeTab(preference.context, uri)
                }
                true
            }
            category.addPreference(preference)
        }
        run {
            val preference = preferenceManager.createPreferenceScreen(root.context).apply { title = "DebugInformation" }
            preference.setOnPreferenceClickListener {
                // The report text is created at click time and sent to TextActivity as an extra
                // along with a title and a drawable resource ID.
                val intent = Intent(activity, TextActivity::class.java).apply {
                    putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title", "テキスト情報")
                    putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", getDebugInformation())
                    putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.image_id", R.drawable.drawable_test)
                }
                startActivity(intent)
                true
            }
            category.addPreference(preference)
        }
        run {
            val preference = preferenceManager.createPreferenceScreen(root.context).apply { title = "AdMobMediationTestSuite" }
            preference.setOnPreferenceClickListener {
                // Does nothing when the fragment is no longer attached to an activity, and still
                // reports the click as handled.
                activity?.also { activity ->
                    QuizKit.adManager.openAdMobMediationTestSuite(activity)
                }
                true
            }
            category.addPreference(preference)
        }
        run {
            val preference = preferenceManager.createPreferenceScreen(root.context).apply { title = "強制クラッシュ" }
            preference.setOnPreferenceClickListener {
                // The exception leaves the click handler with no catch around it, so the app stops
                // at this point and the handler never returns a value.
                throw RuntimeException("Test Crash")
            }
            category.addPreference(preference)
        }
    }

    private fun createLongestQuestionSettings(root: PreferenceScreen) {
        val category = PreferenceCategory(root.context).apply { title = "最長問題確認" }
        root.addPreference(category)

        // Adds one entry per loaded question, titled with its name; an empty list leaves the
        // category with only its heading.
        for (longestQuestionInfo in LongestQuestionsLoader.loadLongestQuestions(requireContext())) {
            val preference = preferenceManager.createPreferenceScreen(root.context).apply {
                title = longestQuestionInfo.name
            }
            preference.setOnPreferenceClickListener {
                // A click starts a challenge restricted to that entry's question paths, using the
                // delayed launcher.
                ChallengeLauncher.startChallengeAfterDelay(preference.context, SpecifiedQuiz(longestQuestionInfo.questionPaths))
                true
            }
            category.addPreference(preference)
        }
    }

    /**
     * The call order fixes the order of the categories on screen; when the app type's hook returns
     * null, no extra category is added.
     */
    override fun addPreferences(root: PreferenceScreen) {
        createGeneralSettings(root)
        createLongestQuestionSettings(root)

        QuizKit.app.appType.createDebugSettings(this, root)?.also { preferenceCategory ->
            root.addPreference(preferenceCategory)
        }
    }

}
