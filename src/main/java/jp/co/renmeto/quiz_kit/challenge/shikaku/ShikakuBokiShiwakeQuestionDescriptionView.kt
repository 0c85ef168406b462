/*
 * Hosts the journal-entry question page in a WebView, with a handwriting layer and clear and undo
 * buttons laid over it. Script functions are handed over when the WebView is created, and this
 * view is exposed to the page as appHandler for callbacks. The page reports the table bounds
 * through selectBoxTopAndBottomUpdated, and those bounds become the handwriting layer's touch
 * propagation area. collectAnswers asks the page for the debit and credit entries, and
 * answerCollected relays them to whatever handler was set beforehand. Setting a question clears
 * the handwriting.
 */
package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import jp.co.renmeto.quiz_kit.view.TegakiView

/**
 * 簿記仕訳問題の問題文と入力欄を表示するView
 *
 * 問題文HTMLにJavaScriptを注入して入力欄の値を読み取り、
 * TegakiViewを重ねて手書き入力をサポートする。
 *
 * ## 処理の流れ
 * 1. [selectBoxTopAndBottomUpdated]: JSから仕訳テーブルの上端・下端座標がアプリ側に送られてくる
 * 2. [tegakiView]のタッチイベント透過範囲を更新する
 * 3. [collectAnswers]: JSに借方・貸方の入力値の回収を指示する
 * 4. [answerCollected]: 回収した入力値を [handler] に通知する
 */
open class ShikakuBokiShiwakeQuestionDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HTMLQuestionDescriptionView(context, attrs, defStyle) {

    /** 入力値がすべて回収完了したときに通知するハンドラ */
    var handler: AnswerHandler? = null

    /** 手書き入力用View。タッチイベントを [webView] へ伝播させる */
    private val tegakiView = TegakiView(context)

    /** 手書き入力を全消去するボタン */
    private val clearButton = ImageButton(context).apply {

        // The id lets the undo button be placed START_OF this button.
        id = R.id.qk_challenge_question_clear_button
        setImageResource(R.drawable.qk_delete_button2)
        scaleType = ImageView.ScaleType.FIT_XY
        setBackgroundColor(Color.TRANSPARENT)
        setPadding(0, 0, 0, 0)
        setOnClickListener { view -> onClearClicked(this@ShikakuBokiShiwakeQuestionDescriptionView, view) }
    }

    /** 最後の手書きストロークを1つ取り消すボタン */
    private val undoButton = ImageButton(context).apply {
        setImageResource(R.drawable.qk_undo_button)
        scaleType = ImageView.ScaleType.FIT_XY
        setBackgroundColor(Color.TRANSPARENT)
        setPadding(0, 0, 0, 0)
        setOnClickListener { view -> onUndoClicked(this@ShikakuBokiShiwakeQuestionDescriptionView, view) }
    }

    companion object {
        /** 手書きクリアボタンの効果音を再生し、手書きView全体をクリアする */
        private fun onClearClicked(descriptionView: ShikakuBokiShiwakeQuestionDescriptionView, view: View) {

            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
            descriptionView.tegakiView.clear()
        }

        /** Undoボタンの効果音を再生し、直前のストロークを1つ取り消す */
        private fun onUndoClicked(descriptionView: ShikakuBokiShiwakeQuestionDescriptionView, view: View) {

            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_undo)
            descriptionView.tegakiView.undoLastStroke()
        }
    }

    init {

        wrapWebView()

        // 手書きView + クリアボタン + Undoボタンをオーバーレイ配置
        getRelativeLayoutBaseView()?.addView(tegakiView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))


        // Clear sits in the bottom-end corner with qk_padding_m margins; undo gets the same size
        // and margins and sits on its start side.
        getRelativeLayoutBaseView()?.addView(clearButton, RelativeLayout.LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.qk_button_size),
            context.resources.getDimensionPixelSize(R.dimen.qk_button_size)).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END)  // 右端揃え
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)  // 下端揃え
            marginEnd = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        })

        getRelativeLayoutBaseView()?.addView(undoButton, RelativeLayout.LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.qk_button_size),
            context.resources.getDimensionPixelSize(R.dimen.qk_button_size)).apply {
            addRule(RelativeLayout.START_OF, clearButton.id)  // clearButtonの左隣
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)  // 下端揃え
            marginEnd = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        })

        // Makes the WebView the target for touches that the handwriting layer forwards.
        tegakiView.touchEventPropagationView = webView
    }

    /**
     * JavaScriptから呼び出されるコールバック。回収した借方・貸方の入力値を [handler] に通知する。
     */
    @JavascriptInterface
    fun answerCollected(kariItems: Array<String>, kashiItems: Array<String>) {
        // The page script calls this on the WebView's bridge thread, not the UI thread; with no
        // handler set the items are discarded.
        handler?.onAnswerCollected(this, kariItems, kashiItems)
    }

    override var question: Question?
        get() = super.question
        set(value) {
            // Every assignment clears the strokes, including an assignment of null.
            super.question = value

            // 問題切り替え時に手書きをクリア
            tegakiView.clear()
        }

    override fun createWebView(context: Context): ChallengeWebView {

        return ChallengeWebView(context).apply {

            // The name appHandler must match the object the injected script calls for
            // answerCollected and selectBoxTopAndBottomUpdated.
            addJavascriptInterface(this@ShikakuBokiShiwakeQuestionDescriptionView, "appHandler") // JSからkotlinメソッドを呼び出せるようにする
            // Hands the script block of function definitions to loadPage; later evaluate calls
            // invoke those functions by name.
            loadPage(buildJavascriptFunctions(), "")
        }
    }

    /**
     * JSに借方・貸方の入力値回収を指示する
     *
     * JS側で `collectAnswers()` が実行され、
     * 完了後に [answerCollected] が呼び出される。
     */
    fun collectAnswers() {

        // With no WebView nothing is evaluated, so no callback fires and no answer is submitted.
        webView?.evaluate("collectAnswers();")
    }


    /**
     * Receives the bounds from calcSelectBoxTopAndBottom: top is just below the header row and
     * bottom is the table's lower edge, both converted with ScreenHelper.scaleDp.
     */
    @JavascriptInterface
    fun selectBoxTopAndBottomUpdated(newTopDP: Int, newBottomDP: Int) {

        // A top of 0 or less leaves the previous area in place.
        if (newTopDP <= 0) return

        // post moves the update from the bridge thread to the UI thread, where width is read.
        post {
            // Example: newTopDP 120 and newBottomDP 400 give Rect(0, scaleDp(120), width,
            // scaleDp(400)), spanning the view's full width.
            val selectBoxTopAndBottomPx = Rect(0, ScreenHelper.scaleDp(newTopDP), width, ScreenHelper.scaleDp(newBottomDP))
            tegakiView.touchEventPropagationArea = selectBoxTopAndBottomPx
        }
    }

    private fun buildJavascriptFunctions(): String {
        // getCellItem reads the element with id
        // shikakuboki_shiwake_<type>_item_<row>_<name|amount> and gives "" when it is missing or
        // empty. getShiwakeItem joins name and amount as "name:amount" when either is set, so name
        // X with no amount yields "X:", while a row with neither yields "" and getShiwakeItems
        // filters it out. collectAnswers scans rows 1 to 4 for kari and kashi.
        // calcSelectBoxTopAndBottom takes the first element of class shiwakeboki_shiwake, adds the
        // height of its first child's first child to the floored top edge, and reports that value
        // with the floored bottom edge.
        return """<script>function getCellItem(row, shiwake_type, value_type) {
            const select_tag_name = 'shikakuboki_shiwake_' + shiwake_type + '_item_' + row + '_' + value_type ;
            console.log(select_tag_name);
            const select_tag = document.getElementById(select_tag_name);
            return select_tag  && select_tag.value ? select_tag.value : "";
        }
        function getShiwakeItem(row, shiwake_type) {
            const name = getCellItem(row, shiwake_type, "name");
            const value = getCellItem(row, shiwake_type, "amount");
            return name || value ? name  + ':' +  value  : "";
        }
        function getShiwakeItems(rows, shiwake_type) {
            return  rows.map( function(element, index, array) {  return getShiwakeItem(element, shiwake_type) }).filter(function(element, index, array) { return element;});
        }
        function collectAnswers() {
            const rows = [1,2,3,4];
            appHandler.answerCollected(getShiwakeItems(rows, "kari"), getShiwakeItems(rows, "kashi"));
        }
        function calcSelectBoxTopAndBottom() {
            const shiwakeboki_shiwakeTable = document.getElementsByClassName("shiwakeboki_shiwake")[0];
            const shiwakeboki_shiwakeTableRect = shiwakeboki_shiwakeTable.getBoundingClientRect();
            const shiwakeboki_shiwakeTableHeaderHeight = shiwakeboki_shiwakeTable.children[0].children[0].clientHeight;
            const top =  Math.floor(shiwakeboki_shiwakeTableRect.y) + shiwakeboki_shiwakeTableHeaderHeight;
            const bottom = Math.floor(shiwakeboki_shiwakeTableRect.y) + Math.floor(shiwakeboki_shiwakeTableRect.height);
            appHandler.selectBoxTopAndBottomUpdated(top, bottom);
        }
         </script>""";
    }

    /**
     * The question is ignored; the script is always the bounds measurement defined in
     * buildJavascriptFunctions.
     */
    override fun buildScript(question: Question): String {

        return """calcSelectBoxTopAndBottom();"""
    }

    /**
     * 簿記仕訳問題の全入力値が回収されたことを通知するコールバック
     *
     * [ShikakuBokiShiwakeContentViewHolder] が実装し、回収した入力値から
     * UserChoiceを生成して回答する。
     */
    interface AnswerHandler {
        /** 借方・貸方の入力値を回収し終えた */
        fun onAnswerCollected(descriptionView: ShikakuBokiShiwakeQuestionDescriptionView,
                              kariItems: Array<String>, kashiItems: Array<String>)
    }
}
