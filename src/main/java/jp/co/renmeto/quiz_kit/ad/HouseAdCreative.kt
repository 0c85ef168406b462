/*
 * Base for a house ad creative: it holds an id and an image resource, and subclasses define the
 * click ID, the impression ID and the promote action.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context

abstract class HouseAdCreative(val id: String, val resID: Int) {
    abstract val clickID: String
    abstract val impID: String
    abstract fun promote(context: Context)
}
