/*
 * Builds a sound settings screen in code and reacts whenever a stored value behind it changes.
 * onCreatePreferences creates an empty root screen and lets the subclass fill it through
 * addPreferences, usually by calling addSoundPreferences. onResume registers preferenceListener on
 * that screen's SharedPreferences and onPause unregisters it, so changes are handled only while
 * the fragment is resumed. On each change, the companion handler refreshes the changed row's
 * summary and applies the new value through GR, for example by restarting BGM or playing a sample
 * sound. It then calls every PreferenceBinder in binders whose key matches.
 */
package jp.co.renmeto.quiz_kit.setting

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.QuestionResultSoundFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.TextSpeechRecognitionLevel
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import jp.co.renmeto.quiz_kit.study.ClickLocker

abstract class SoundSettingsFragment2 : PreferenceFragmentCompat() {

    /**
     * Extension point for keys the handler has no branch of its own for: when a stored value with
     * getKey() changes, bindPreference receives the SharedPreferences and the preference found
     * under that key.
     */
    interface PreferenceBinder {
        fun getKey(): String
        fun bindPreference(preferences: SharedPreferences, preference: Preference)
    }

    private val binders = ArrayList<PreferenceBinder>()

    /**
     * Kept in a field so that onPause can unregister the same instance that onResume registered; a
     * new lambda there would not match.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            handlePreferenceChanged(this, preferences, key)
        }

    /**
     * Unlocked on every onResume, so clicks locked before the screen was left work again on
     * return.
     */
    val clickLocker: ClickLocker = ClickLocker()

    /**
     * Called from onCreatePreferences before the root is set as preferenceScreen, so it must add
     * rows directly to root.
     */
    protected abstract fun addPreferences(root: PreferenceScreen)

    /**
     * Lays out two categories: an on/off switch, then BGM and SE volume lists, plus a question
     * volume list only when QuestionResultSoundFeature allows it; a manner-mode note can follow.
     */
    protected fun addSoundPreferences(root: PreferenceScreen, hasAboutMannerMode: Boolean) {
        // Sound On/Off
        val category1 = PreferenceCategory(root.context)
        category1.setTitle(R.string.qk_setting_sound_setting_sound_onoff)
        root.addPreference(category1)

        val soundSwitch = createSoundSwitchPreference(root.context)
        category1.addPreference(soundSwitch)

        // Sound Volume
        val category2 = PreferenceCategory(root.context)
        category2.setTitle(R.string.qk_setting_sound_setting_sound_volume)
        root.addPreference(category2)

        val bgmVolume = createBgmVolumePreference(root.context)
        category2.addPreference(bgmVolume)

        val seVolume = createSeVolumePreference(root.context)
        category2.addPreference(seVolume)

        if (QuestionResultSoundFeature.hasQuestionResultSound()) {
            val questionVolume = createQuestionVolumePreference(root.context)
            category2.addPreference(questionVolume)
        }

        addAboutMannerMode(root, hasAboutMannerMode)
    }

    /**
     * The note is added only when the caller asks for it and the string resource is not blank, so
     * an empty translation hides it; it is non-selectable and only shows its summary text.
     */
    private fun addAboutMannerMode(rootScreen: PreferenceScreen, hasAboutMannerMode: Boolean) {
        if (hasAboutMannerMode) {
            val text = rootScreen.context.getString(R.string.qk_settings_sound_abount_manner_mode)
            if (text.isNotBlank()) {
                val note = preferenceManager.createPreferenceScreen(rootScreen.context)
                note.setSummary(R.string.qk_settings_sound_abount_manner_mode)
                note.setSelectable(false)
                rootScreen.addPreference(note)
            }
        }
    }

    private fun createSoundSwitchPreference(context: Context): SwitchPreferenceCompat {
        val result = SwitchPreferenceCompat(context)
        // The handler matches this same literal key, so both places must change together.
        result.key = "GR#isSoundOn"
        result.setTitle(R.string.qk_setting_sound)
        // The default comes from GR's current state, so a first launch shows the switch in the
        // state GR already uses.
        result.setDefaultValue(GR.i().isSoundOn)
        result.setSummaryOn(R.string.qk_settings_sound_on)
        result.setSummaryOff(R.string.qk_settings_sound_off)

        return result
    }

    private fun createBgmVolumePreference(context: Context): ListPreference {
        val result = ListPreference(context)
        // The key is the class name, while the handler compares against BGMSoundVolume.KEY;
        // changes to this row are handled only while the two strings are equal. The same holds for
        // the SE and question lists.
        result.key = BGMSoundVolume::class.java.name
        result.setTitle(R.string.qk_settings_sound_bgm)
        // The summary is set once here from the current value; after that, the handler rewrites it
        // on each change.
        result.setSummary(BGMSoundVolume.currentValue(context).nameResID)
        // ListPreference stores its value as a string, so the default is the current value's
        // toString(), which is meant to line up with one of valueStrings().
        result.setDefaultValue(BGMSoundVolume.currentValue(context).toString())
        result.entries = BGMSoundVolume.entryStrings(context)
        result.entryValues = BGMSoundVolume.valueStrings()

        return result
    }

    private fun createQuestionVolumePreference(context: Context): ListPreference {
        val result = ListPreference(context)
        result.key = QuestionSoundVolume::class.java.name
        result.setTitle(R.string.qk_settings_sound_question)
        result.setSummary(QuestionSoundVolume.currentValue(context).nameResID)
        result.setDefaultValue(QuestionSoundVolume.currentValue(context).toString())
        result.entries = QuestionSoundVolume.entryStrings(context)
        result.entryValues = QuestionSoundVolume.valueStrings()

        return result
    }

    private fun createSeVolumePreference(context: Context): ListPreference {
        val result = ListPreference(context)
        result.key = SESoundVolume::class.java.name
        result.setTitle(R.string.qk_settings_sound_se)
        result.setSummary(SESoundVolume.currentValue(context).nameResID)
        result.setDefaultValue(SESoundVolume.currentValue(context).toString())
        result.entries = SESoundVolume.entryStrings(context)
        result.entryValues = SESoundVolume.valueStrings()

        return result
    }

    /**
     * The screen comes from preferenceManager, so its rows read and write that manager's
     * SharedPreferences, which onResume listens to.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val rootScreen =
            preferenceManager.createPreferenceScreen(preferenceManager.context)
        addPreferences(rootScreen)
        preferenceScreen = rootScreen
    }

    override fun onPause() {
        super.onPause()

        // The !! throws if the screen has no SharedPreferences attached.
        val preferences = preferenceScreen.sharedPreferences!!
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onResume() {
        super.onResume()

        val preferences = preferenceScreen.sharedPreferences!!
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)

        clickLocker.unlock()
    }

    companion object {
        /**
         * Kept static and given the fragment explicitly; the listener passes its own fragment in.
         */
        private fun handlePreferenceChanged(
            fragment: SoundSettingsFragment2,
            preferences: SharedPreferences,
            key: String?
        ) {
            // The value branches need a context for GR and for reading current values, so they are
            // skipped once the fragment is detached; the binder loop below still runs.
            val activity = fragment.activity
            if (activity != null) {
                // A null key (SharedPreferences can send one when values are cleared) becomes a
                // lookup of "", and every branch below tolerates a null preference.
                val preference = fragment.findPreference<Preference>(key ?: "")

                if (key == TegakiRecognitionLevel.KEY) {
                    preference?.setSummary(
                        TegakiRecognitionLevel.currentValue(activity).resID
                    )
                } else if (key == TegakiRecognitionLatency.KEY) {
                    preference?.summary =
                        TegakiRecognitionLatency.currentValue(activity).getName(activity)
                } else if (key == TextSpeechRecognitionLevel.KEY) {
                    // 音声認識精度の設定
                    preference?.setSummary(
                        TextSpeechRecognitionLevel.currentValue(activity).resID
                    )
                } else if (key == BGMSoundVolume.KEY) {
                    // Refreshes the summary, applies the new volume, then stops and restarts the
                    // study BGM so the new level can be heard at once.
                    if (preference != null) {
                        preference.setSummary(BGMSoundVolume.currentValue(activity).nameResID)
                        GR.i().updateVolume(activity)
                        GR.i().stopBGM()
                        GR.i().playStudyBGM(activity)
                    }
                } else if (key == "GR#isSoundOn") {
                    // The cast assumes the row under this key is a switch, as
                    // createSoundSwitchPreference builds it; after storing the flag, BGM is
                    // restarted so it starts or stops to match.
                    if (preference != null) {
                        GR.i().setIsSoundOn(
                            activity,
                            (preference as SwitchPreferenceCompat).isChecked
                        )
                        GR.i().stopBGM()
                        GR.i().playStudyBGM(activity)
                    }
                } else if (key == SESoundVolume.KEY) {
                    // After applying the new SE volume, plays a sample effect so the user hears
                    // the chosen level.
                    if (preference != null) {
                        preference.setSummary(SESoundVolume.currentValue(activity).nameResID)
                        GR.i().oggSoundPlayer.updateVolume(activity)
                        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
                    }
                } else if (key == QuestionSoundVolume.KEY) {
                    // Applies the volume through GR and plays qk_sample_sound as an audible
                    // preview.
                    if (preference != null) {
                        preference.setSummary(
                            QuestionSoundVolume.currentValue(activity).nameResID
                        )
                        GR.i().updateVolume(activity)
                        GR.i().play(
                            activity,
                            R.raw.qk_sample_sound
                        )
                    }
                }
            }

            // Runs whether or not the fragment is attached; the preference is looked up again by
            // key and skipped if absent.
            for (binder in fragment.binders) {
                if (key == binder.getKey()) {
                    (fragment.findPreference<Preference>(key ?: ""))?.let {
                        binder.bindPreference(preferences, it)
                    }
                }
            }
        }
    }
}
