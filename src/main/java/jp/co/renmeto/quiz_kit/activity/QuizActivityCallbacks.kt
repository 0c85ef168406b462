/*
 * Declares hooks that receive an activity at each lifecycle stage, on a new intent and on
 * permission results, so another object can react to those events.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent

interface QuizActivityCallbacks {
    abstract fun activityOnCreate(activity: Activity)

    abstract fun activityOnResume(activity: Activity)

    abstract fun activityOnPause(activity: Activity)

    abstract fun activityOnDestroy(activity: Activity)

    abstract fun activityOnNewIntent(activity: Activity, intent: Intent)

    /**
     * Unlike the lifecycle hooks, this one takes nullable permissions and grantResults arrays.
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>?,
        grantResults: IntArray?
    )
}
