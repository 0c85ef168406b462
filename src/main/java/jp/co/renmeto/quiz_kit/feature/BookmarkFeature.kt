/*
 * Reads the bookmark switches from boolean resources, so each app build sets them through its
 * resources. isEnabled is only an alias of isBookmarkEnabled, and @JvmStatic lets Java call the
 * methods statically.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object BookmarkFeature {

    @JvmStatic
    fun isBookmarkEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)
    }

    @JvmStatic
    fun isEnabled(context: Context): Boolean = isBookmarkEnabled(context)

    @JvmStatic
    fun hasBookmarkSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_has_subject)
    }

}
