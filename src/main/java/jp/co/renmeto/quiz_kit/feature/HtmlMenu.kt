/*
 * Holds HTML menu items parsed from a string array resource and returns those tied to a study
 * object; lookups return nothing before loadMenuItems runs.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object HtmlMenu {
    private var menuItems = listOf<HtmlMenuItem>()

    @JvmStatic
    fun findMenuItemsByStudyObjectId(studyObjectId: String): List<HtmlMenuItem> {
        val items = mutableListOf<HtmlMenuItem>()
        for (menuItem in menuItems) {
            // Uses an exact string match against each item's ids and keeps resource order.
            if (menuItem.studyObjectIds.contains(studyObjectId)) items.add(menuItem)
        }
        return items
    }

    @JvmStatic
    fun loadMenuItems(context: Context) {
        menuItems = context.resources.getStringArray(R.array.qk_feature_html_menu_contents)
            .map { HtmlMenuItem(it) }
    }
}
