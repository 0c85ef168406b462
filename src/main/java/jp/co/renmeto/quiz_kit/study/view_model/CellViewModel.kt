/*
 * Base class for list-cell view models. select guards clicks with a shared ClickLocker and, when
 * login is required, blocks offline use with a toast. It then hands off to the subclass's onClick,
 * while renderer and studyObject supply the cell's view and data.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.study.ClickLocker

abstract class CellViewModel<T>(
    val clickLocker: ClickLocker,
    private val requiresLogin: Boolean,
    private val messageResId: Int,
) {
    constructor(clickLocker: ClickLocker) : this(clickLocker, false, 0)

    fun select(activity: FragmentActivity) {
        if (clickLocker.isLocked()) {
            return
        }

        // The lock is released here only on the offline path. On every other path onClick runs
        // while the lock is still held.
        clickLocker.lock()

        if (requiresLogin && !AppFrameMetrics.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(messageResId), Toast.LENGTH_LONG).show()
            clickLocker.unlock()
            return
        }
        onClick(activity)
    }

    abstract fun onClick(activity: FragmentActivity)

    abstract val renderer: QKViewModelCellRenderer<T>

    abstract val studyObject: T
}
