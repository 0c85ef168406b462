/*
 * Shows only the sound preferences, passing true to the base fragment's helper.
 */
package jp.co.renmeto.quiz_kit.setting

import androidx.preference.PreferenceScreen

class SoundSettingsFragment : SoundSettingsFragment2() {

    override fun addPreferences(root: PreferenceScreen) {
        addSoundPreferences(root, true)
    }

}
