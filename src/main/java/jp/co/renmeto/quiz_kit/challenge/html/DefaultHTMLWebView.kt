/*
 * ChallengeWebView that calls loadPage with two empty strings once constructed.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.util.AttributeSet

class DefaultHTMLWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ChallengeWebView(context, attrs, defStyle) {

    init {
        loadPage("", "")
    }
}
