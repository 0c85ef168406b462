/*
 * Selects main ruby by rt tag name, and its blank bottom tag leaves out the bottom ruby script and
 * hiding.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.util.AttributeSet

class OnlyOneRubyHTMLQuestionDescriptionView(context: Context, attrs: AttributeSet?) : RubyHTMLQuestionDescriptionView(context, attrs) {

    override fun rubyTag(): String {
        return "TagName( \"rt\" )"
    }

    override fun bottomRubyTag(): String {
        return ""
    }
}
