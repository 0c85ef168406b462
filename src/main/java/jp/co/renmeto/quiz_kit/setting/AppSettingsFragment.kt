/*
 * Builds the app settings screen on top of SoundSettingsFragment2 by overriding addPreferences.
 * That method adds sections in a fixed order: sound settings, but only when no question result
 * sound exists; handwriting recognition settings, when the feature flag resource is true; a reset
 * category, if the app type supplies one; and finally a misc category. The misc category holds a
 * version row that cannot be selected and a License row. Clicking the License row opens
 * TextActivity, passing a title and the license text as intent extras.
 */
package jp.co.renmeto.quiz_kit.setting

import android.content.Intent

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.TextActivity
import jp.co.renmeto.quiz_kit.feature.QuestionResultSoundFeature
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel

class AppSettingsFragment : SoundSettingsFragment2() {
    private fun addEtcCategory(root: PreferenceScreen) {
        val cat = PreferenceCategory(root.context)
        cat.setTitle(R.string.qk_settings_etc)
        root.addPreference(cat)

        addVersionInformation(cat)

        val licenseScreen: PreferenceScreen = createLicenseScreen(root)
        cat.addPreference(licenseScreen)
    }

    private fun createLicenseScreen(parent: PreferenceScreen): PreferenceScreen {
        // A nested PreferenceScreen is used here only as a clickable row, because its click
        // listener does the navigation.
        val p: PreferenceScreen = preferenceManager.createPreferenceScreen(parent.context)

        // The same string serves as the title here and as the title passed to TextActivity.
        val key = "License"
        p.setTitle(key)

        // Returning true marks the click as handled. licenseText is rebuilt from resources on
        // every click.
        p.setOnPreferenceClickListener { pref: Preference ->
            val intent = Intent(activity, TextActivity::class.java)
            intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title", key)
            intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", licenseText)
            startActivity(intent)
            true
        }

        return p
    }

    private val licenseText: String
        get() {
            val copyright = getString(R.string.qk_settings_sound_copyright_text)
            val sb = StringBuilder(copyright)
            if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) {
                sb.append("\n\n").append(getString(R.string.qk_settings_kanji_stroke_font_copyright))
            }
            sb.append("\n\n").append(resources.getString(R.string.qk_settings_apache_licence_2_0))
            return sb.toString()
        }

    private fun addTegakiRecognitionCategory(root: PreferenceScreen) {
        val ctx = root.context
        val recCategory = PreferenceCategory(ctx)
        recCategory.setTitle(R.string.qk_settings_tegaki_recognition)
        root.addPreference(recCategory)

        // 手書き認識レベル
        val levelListPref = ListPreference(ctx)
        // The class name serves as the preference key, so the stored level is saved under that
        // name.
        levelListPref.setKey(TegakiRecognitionLevel::class.java.name)
        levelListPref.setTitle(R.string.qk_settings_tegaki_recognition_level)

        levelListPref.setSummary(TegakiRecognitionLevel.currentValue(ctx).resID)
        // The default value applies only when nothing is stored yet under the key. Here it is
        // taken from the current level rather than from a fixed constant.
        levelListPref.setDefaultValue(TegakiRecognitionLevel.currentValue(ctx).toString())
        levelListPref.setEntries(TegakiRecognitionLevel.entryStrings(ctx).toTypedArray<CharSequence>())
        levelListPref.setEntryValues(TegakiRecognitionLevel.valueStrings().toTypedArray<CharSequence>())

        // 手書き認識遅延時間
        val latencyListPref = ListPreference(ctx)
        latencyListPref.setKey(TegakiRecognitionLatency.KEY)
        latencyListPref.setTitle(R.string.qk_settings_tegaki_recognition_latency)

        // The latency default comes from the app type, unlike the level default, which is read
        // from the current value.
        latencyListPref.setDefaultValue(QuizKit.app.appType.defaultTegakiLatency.toString())

        val current: TegakiRecognitionLatency = TegakiRecognitionLatency.Companion.currentValue(ctx)
        // The summary is set once from the value current at build time.
        latencyListPref.setSummary(current.getName(ctx))
        latencyListPref.setEntries(TegakiRecognitionLatency.Companion.entryStrings(ctx).toTypedArray<CharSequence>())
        latencyListPref.setEntryValues(TegakiRecognitionLatency.Companion.valueStrings().toTypedArray<CharSequence>())
        recCategory.addPreference(levelListPref)
        recCategory.addPreference(latencyListPref)
    }

    private fun addVersionInformation(cat: PreferenceCategory) {
        val pref: Preference = preferenceManager.createPreferenceScreen(cat.context)
        pref.setTitle(R.string.qk_version_information)

        val app = QuizKit.app
        // The summary combines the version with the app name, and setSelectable(false) makes the
        // row display-only.
        pref.setSummary(app.getHumanReadbleVersionName(cat.context, cat.context.getString(R.string.qk_app_name)))
        pref.setSelectable(false)
        cat.addPreference(pref)
    }

    override fun addPreferences(root: PreferenceScreen) {
        if (!QuestionResultSoundFeature.hasQuestionResultSound()) {
            addSoundPreferences(root, false)
        }

        if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) {
            addTegakiRecognitionCategory(root)
        }

        // createResetSettings may return null, and in that case no reset category is added.
        QuizKit.app.appType.createResetSettings(this, root)?.let { cat -> root.addPreference(cat) }

        // The misc category is added last, so it appears at the bottom of the screen.
        addEtcCategory(root)
    }
}
