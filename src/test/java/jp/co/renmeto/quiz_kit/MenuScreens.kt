package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** Helpers for the study screen's menu and what it opens. */
object MenuScreens {
    /** The visible buttons of a dialog fragment that [activity] shows under [tag]. */
    fun dialogButtons(activity: Activity, tag: String): List<Button> {
        val dialog = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        return TestScreens.views(dialog.dialog!!.window!!.decorView).filterIsInstance<Button>()
            .filter { it.isShown && it.text.isNotEmpty() }
    }

    /** Taps the toolbar's settings icon and gives the menu's buttons. */
    fun openMenu(study: Activity): List<Button> {
        val toolbar = TestScreens.views(study.window.decorView).filterIsInstance<Toolbar>().first()
        TestScreens.views(toolbar).filterIsInstance<ImageButton>().first().performClick()
        ShadowLooper.idleMainLooper()
        return dialogButtons(study, "menuDialog")
    }

    /** Opens the menu and taps the entry labelled [label]. */
    fun tapMenu(study: Activity, label: String) {
        openMenu(study).first { it.text == label }.performClick()
        ShadowLooper.idleMainLooper()
    }

    val alert: AlertDialog get() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    val message: String get() = shadowOf(alert).message.toString()

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, …) of the latest alert. */
    fun press(which: Int) {
        alert.getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The intent inside the chooser that [activity] started last. */
    @Suppress("DEPRECATION")
    fun chosen(activity: Activity): Intent = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!

    /** Opens the settings screen [opener] started, with its fragment. */
    fun openSettings(opener: Activity): Pair<FragmentActivity, PreferenceFragmentCompat> {
        val settings = TestScreens.open(TestScreens.awaitNextStarted(opener)!!) as FragmentActivity
        return settings to settings.supportFragmentManager.findFragmentByTag("qk_settings_fragment") as PreferenceFragmentCompat
    }

    /** Every preference of the fragment's screen, groups' children included. */
    fun preferences(fragment: PreferenceFragmentCompat): List<Preference> {
        fun all(g: PreferenceGroup): List<Preference> =
            (0 until g.preferenceCount).map(g::getPreference).flatMap { listOf(it) + ((it as? PreferenceGroup)?.let(::all) ?: emptyList()) }
        return all(fragment.preferenceScreen)
    }
}
