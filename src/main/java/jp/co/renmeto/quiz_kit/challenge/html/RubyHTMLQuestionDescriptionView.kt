/*
 * Adds two ruby layers, main and bottom, whose visibility is switched by JavaScript in the web
 * view and kept in shared preferences. createWebView puts one set<Name>TagsVisibility function per
 * non-blank tag into the page, buildScript hides a layer on each new question when its setting is
 * off, and the toggle methods flip a setting, save it and apply it at once.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.question.Question
import java.util.Locale

/**
 * 問題記載をWebViewで表示するHTMLQuestionDescriptionViewを継承して、ルビ表示に関する処理を追加する.
 */
open class RubyHTMLQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    HTMLQuestionDescriptionView(context, attrs, defStyle) {

    /**
     * Both flags are replaced in init by stored values, which default to true.
     */
    private var isShowRuby: Boolean = true
    private var isShowBottomRuby: Boolean = true

    init {
        loadPreferences()
    }

    /**
     * 出題時のルビ表示設定に応じて、ルビを非表示にするスクリプトを生成する.
     *
     * @param question 出題対象のQuestion.
     * @return 生成したJavaScriptのスクリプト文字列.
     */
    override fun buildScript(question: Question): String {
        // For example, with the main ruby off and the bottom ruby on, this returns
        // "setRTTagsVisibility('hidden');"; a blank tag adds no call, matching createWebView,
        // which then defines no function for it.
        return (if (rubyTag().isBlank() || isShowRuby) "" else "setRTTagsVisibility('hidden');") +
                (if (bottomRubyTag().isBlank() || isShowBottomRuby) "" else "setBRTTagsVisibility('hidden');")
    }

    override fun createWebView(context: Context): ChallengeWebView {
        val webView = ChallengeWebView(context)
        webView.loadPage((if (rubyTag().isBlank()) "" else buildToggleScript("RT", rubyTag())) +
                (if (bottomRubyTag().isBlank()) "" else buildToggleScript("BRT", bottomRubyTag())), "")
        return webView
    }

    /**
     * Appended to getElementsBy in buildToggleScript, giving getElementsByClassName( "qk_rt" ); a
     * blank value disables this layer.
     */
    open fun rubyTag(): String {
        return "ClassName( \"qk_rt\" )"
    }

    open fun bottomRubyTag(): String {
        return "ClassName( \"qk_brt\" )"
    }

    fun isBottomRubyShown(): Boolean {
        return isShowBottomRuby
    }

    fun isRubyShown(): Boolean {
        return isShowRuby
    }

    fun loadPreferences() {
        val pref = QuizKit.model.pref
        isShowRuby = pref.getBoolean("QKRubyHTMLQuestionDescriptionViewIsShowRuby", true)
        isShowBottomRuby = pref.getBoolean("QKRubyHTMLQuestionDescriptionViewIsShowBottomRuby", true)
    }

    /**
     * commit() writes the preferences synchronously.
     */
    fun savePreferences() {
        QuizKit.model.pref.edit()
                .putBoolean("QKRubyHTMLQuestionDescriptionViewIsShowRuby", isShowRuby)
                .putBoolean("QKRubyHTMLQuestionDescriptionViewIsShowBottomRuby", isShowBottomRuby)
                .commit()
    }

    fun buildToggleScript(name: String, tag: String): String {
        // For example, name "RT" and tag ClassName( "qk_rt" ) define setRTTagsVisibility, which
        // sets every matching element's style.visibility.
        return String.format(Locale.ENGLISH, "<script>function set%sTagsVisibility(visibility) { [].forEach.call(document.getElementsBy%s,function(element) {\n" +
                "  element.style.visibility=visibility;\n" +
                "});}</script>", name, tag)
    }

    fun toggleBottomRuby() {
        isShowBottomRuby = !isShowBottomRuby
        savePreferences()
        webView?.evaluate(if (isShowBottomRuby) "setBRTTagsVisibility('visible');" else "setBRTTagsVisibility('hidden');")
    }

    fun toggleRuby() {
        isShowRuby = !isShowRuby
        savePreferences()
        webView?.evaluate(if (isShowRuby) "setRTTagsVisibility('visible');" else "setRTTagsVisibility('hidden');")
    }
}
