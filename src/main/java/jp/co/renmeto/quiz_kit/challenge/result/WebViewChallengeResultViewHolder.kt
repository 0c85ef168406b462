/*
 * Renders the finished challenge's per-question results as one HTML page in a WebView and handles
 * taps coming back from that page. buildContentView fills a CSS/HTML template with String.format,
 * taking the body from buildResultString. That method walks challenge.userChoices in order and
 * asks the activity builder's ResultRenderer for the description, user input, answer and
 * explanation fragments. Buttons and checkboxes in the page call small JavaScript functions that
 * pass a question id to the @JavascriptInterface methods. Those methods look the question up again
 * in the same challenge, then update its bookmark, open the inquiry dialog or play a sound. Layout
 * flags are computed properties, read fresh on every access rather than stored.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import jp.co.renmeto.quiz_kit.util2.replaceNewlinesWithBr

/**
 * Extends ChallengeResultBuilder, which supplies challengeActivity and challengeService. Every
 * property here is a getter without a backing field, so each flag reflects the activity's current
 * state whenever it is read.
 */
class WebViewChallengeResultViewHolder(challengeActivity: ChallengeActivity) :
    ChallengeResultBuilder(challengeActivity) {


    /**
     * JavaScript must be enabled and the bridge registered before the page loads, because every
     * button in the page reaches Kotlin only through the appHandler object.
     */
    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    override fun buildContentView(parentView: ViewGroup): View {
        val webView = WebView(challengeActivity)
        // Height 0 with weight 1 makes the WebView take the leftover height of a vertical
        // LinearLayout parent instead of sizing to its content.
        webView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
        // Transparent so the activity background shows through, matching the transparent body
        // background in the CSS.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.javaScriptEnabled = true
        // Exposes this object to page scripts as window.appHandler; only the methods annotated
        // @JavascriptInterface can be called from JavaScript.
        webView.addJavascriptInterface(this, "appHandler")
        // Template for String.format, so literal percent signs are written as %%. Its four %s
        // slots are filled in order with the extra .userChoice style, the layout CSS, the
        // configured head HTML and the result body. The serif rule is inserted by Kotlin
        // interpolation before formatting happens.
        var html = """
                <!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>
                <style type='text/css'>
                    * {
                        -webkit-user-select: none;
                        -webkit-touch-callout: none;
                    }
                    body {
                        margin: 0;
                        padding: 0;
                        background-color: transparent;
                        ${if (QuizKit.app.isChallengeTextTypeFaceIsSerif) "font-family: serif;" else ""}
                    }
                    @media screen and (min-width: 768px) {
                        body { font-size: 150%%;}
                    }
                    img {
                        float:left;
                        padding: 0; 
                        margin: 0;
                        border:0;
                    }
                    .userChoice {
                        -moz-box-sizing: border-box;
                        box-sizing: border-box;
                        width: 100%%;
                        display:table;
                        %s
                    }
                    %s
                    .image { 
                        min-width: 0px;
                        max-width: 60%%;
                        float:none;
                    }
                    .description {
                        font-style: normal;
                    }
                    .descriptionS {
                        display: table;
                        height: 100%%;
                    }
                    .descriptionSDescription {
                        display: table-cell;
                        vertical-align: middle;
                    }
                    .dhr {
                        border: none;
                        border-top: solid 1px #888888;
                        height: 1px;
                    }
                    .qhr {
                        border: none;
                        border-top: solid 1px #888888;
                        height: 1px;
                        margin:0;
                    }
                    .userInput {
                        clear: left;
                    }
                    .answer {
                        clear: left;
                    }
                    .answerExplanation {}
                    .userChoice:before, .userChoice:after {
                        content: '';
                    }
                    .userChoice:after {
                        clear: both;
                    }
                </style>
                <script type='text/javascript'>
                    function changeIsBookmarked(checkbox) {
                        appHandler.changeIsBookmarked(checkbox.value, checkbox.checked);
                    }
                    function playSound(button) {
                        appHandler.playSound( button.value);
                    }
                    function inquiry(button) {
                        appHandler.inquiry( button.value);
                    }
                </script>
                %s
                </head>
                <body>
                    <div class='qk_challenge_result'>%s</div>
                </body>
                </html>
            """
        // Ends up inside the .userChoice rule; because it is passed as a format argument, its own
        // percent sign needs no escaping.
        val questionCellBackground =
            "min-width: 320px; min-height: 20%; " + challengeActivity.getString(R.string.qk_challenge_result_web_view_question_cell_background)
        // Arguments are inserted verbatim, so percent signs inside the layout CSS, head HTML or
        // result body are not interpreted. Only the template itself must keep its %% escaping.
        html = String.format(
            html,
            questionCellBackground,
            if (isStripeLayout) stripeLayoutCSS else defaultLayoutCSS,
            QuizKit.viewSettings.headHtml,
            buildResultString()
        )
        // The base URL makes relative paths in the page resolve against the app's drawable
        // resources, the same place the absolute image URLs point to.
        webView.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null)
        return webView
    }

    /**
     * No separate summary view is built; all result content lives inside the WebView from
     * buildContentView.
     */
    override fun buildSummaryView(parentView: ViewGroup): View? {
        return null
    }

    /**
     * Produces one userChoice block per answered question, in challenge order. Each block has an
     * info part (result icon, optional word, speaker, bookmark and inquiry controls) and a
     * question part (image, description, user input, answer, explanation and hint). For Daimon
     * categories, explanations are held back and listed together after all blocks.
     */
    private fun buildResultString(): String {
        val challenge = challengeService.challenge
        val buffer = StringBuilder()
        // Used only to leave out the separator after the last block.
        val questionCount = challenge.userChoices.size
        val isDaimon = challenge.quizCategory.isDaimon
        for (index in challenge.userChoices.indices) {
            val userChoice = challenge.userChoices[index]
            val question = userChoice.question
            buffer.append("<div class='userChoice'>")
            buffer.append("<div class='info'>")
            // The icon depends on the answer kind and the app type; see AnswerImageHelper.
            buffer.append(
                String.format(
                    "<img class='answerImage' src='%s' />",
                    AnswerImageHelper.getAnswerImageUrl(userChoice.answerKind)
                )
            )
            // In the default layout the icon sits on its own line above the other info controls.
            if (!isStripeLayout) {
                buffer.append("<br />")
            }
            // Fetched once and reused for the word, description and default-layout sections below.
            val questionDescription = questionResultContentGenerator.getDescriptionHtml(
                challengeActivity, userChoice
            )
            // In the word layout the description is shown as large text in the info part. The else
            // branch further down skips it for this layout, so it appears only once.
            if (isWordQuestionLayout && !questionDescription.isBlank()) {
                buffer.append(
                    String.format(
                        "<div class='descriptionWord'>%s</div>",
                        nl2brIfNeed(questionDescription)
                    )
                )
            }
            // In the stripe layout the speaker button sits in the info part; Daimon questions get
            // theirs in the trailing section instead.
            if (!isDaimon && isStripeLayout && question.hasQuestionResultSound) {
                appendPlaySoundTag(buffer, question)
            }
            // The checkbox value carries the question id, and onclick passes that id plus the new
            // checked state to changeIsBookmarked. The layout CSS hides the checkbox and draws its
            // label as the on or off image, so tapping the label toggles it.
            if (bookmarkEnabled) {
                buffer.append(
                    String.format(
                        "<div class='isBookmarked'><input class='isBookmarked' type='checkbox' id='isBookmarked_%s' value='%s' %s  onclick='changeIsBookmarked(this);'><label for='isBookmarked_%s'></label></div>",
                        question.id, question.id, if (question.isBookmarked) "checked" else "", question.id
                    )
                )
            }
            if (isStripeLayout && hasQuestionInquiry) {
                appendInquiryTag(buffer, question)
            }
            buffer.append("</div>")
            buffer.append("<div class='question'>")
            // imagePath is a drawable resource name without an extension; .png is appended here.
            if (question.imagePath.isNotBlank()) {
                buffer.append(
                    String.format(
                        "<img class='image' src='file:///android_res/drawable/%s.png' />",
                        question.imagePath
                    )
                )
            }
            // For non-Daimon questions in the default layout, description, speaker and inquiry
            // controls share one container. The container is written only if at least one of them
            // is present.
            if (!isDaimon && !isStripeLayout) {
                if (question.hasSound || hasQuestionInquiry || questionDescription.isNotBlank()) {
                    buffer.append("<div class='discriptionS'>")
                    if (questionDescription.isNotBlank()) {
                        buffer.append(
                            String.format(
                                "<div class='descriptionSDescription'>%s</div>",
                                nl2brIfNeed(questionDescription)
                            )
                        )
                    }
                    if (question.hasSound) {
                        appendPlaySoundTag(buffer, question)
                    }
                    if (hasQuestionInquiry) {
                        appendInquiryTag(buffer, question)
                    }
                    buffer.append("</div>")
                }
            } else {
                // Skipped in the word layout, which already placed the description in the info
                // part.
                if (!questionDescription.isBlank() && !isWordQuestionLayout) {
                    buffer.append(
                        String.format(
                            "<div class='description'>%s</div>",
                            nl2brIfNeed(questionDescription)
                        )
                    )
                }
            }
            // Both sections come from the renderer, and either may be blank for a given answer.
            var userAnswer = questionResultContentGenerator.getUserInputSection(
                challengeActivity, userChoice
            )
            var answer = questionResultContentGenerator.getAnswerSection(
                challengeActivity, userChoice
            )
            // Blank sections are left out entirely, so no empty div or stray label is emitted.
            if (!userAnswer.isBlank()) {
                // When the renderer reports the answer as revealed, the user-input label string, a
                // space and the input are joined into one piece of text.
                if (questionResultContentGenerator.isAnswerRevealed(
                        challengeActivity,
                        userChoice
                    )
                ) {
                    userAnswer = String.format(
                        Locale.JAPAN, "%s %s",
                        challengeActivity.getString(R.string.qk_question_result_content_user_input),
                        userAnswer
                    )
                }
                buffer.append("<div class='userInput'>$userAnswer</div>")
            }
            // When isExplanationShown is true, the answer text gets the answer label in front of
            // it.
            if (!answer.isBlank()) {
                if (questionResultContentGenerator.isExplanationShown(
                        challengeActivity,
                        userChoice
                    )
                ) {
                    answer = String.format(
                        Locale.JAPAN, "%s %s",
                        challengeActivity.getString(R.string.qk_question_result_content_answer),
                        answer
                    )
                }
                // In the default layout with an answer sound, the speaker button is placed inside
                // the answer div next to the text.
                if (!isStripeLayout && question.hasAnswerSound) {
                    buffer.append("<div class='answer'><div class='descriptionSDescription'>$answer</div>")
                    appendPlaySoundTag(buffer, question)
                    buffer.append("</div>")
                } else {
                    buffer.append("<div class='answer'>$answer</div>")
                }
            }
            // Daimon explanations are skipped here and written by the trailing loop after all
            // blocks.
            if (!isDaimon) {
                val answerExplanation = generateAnswerExplanationFromUserChoice(userChoice)
                if (!answerExplanation.isBlank()) {
                    buffer.append(answerExplanation)
                }
            }
            // Hints are appended for every question, Daimon included.
            appendHintDescriptionTo(buffer, userChoice)
            // Closes the question part and the userChoice block; the info part was closed earlier.
            buffer.append("</div></div>")
            // The separator goes only between blocks: with three answers it is written after index
            // 0 and index 1, not after 2.
            if (index != questionCount - 1) {
                buffer.append("<hr class='qhr' />")
            }
        }
        // Daimon trailing section. Questions with neither a result sound nor an explanation are
        // skipped, and a single separator is written before the first kept entry only. Example: if
        // only the second of three questions has an explanation, the output is one hr followed by
        // one block.
        if (isDaimon) {
            var hrWritten = false
            for (userChoice in challenge.userChoices) {
                val answerExplanation = generateAnswerExplanationFromUserChoice(userChoice)
                if (!userChoice.question.hasQuestionResultSound && answerExplanation.isBlank()) {
                    continue
                }
                if (!hrWritten) {
                    buffer.append("<hr class='qhr' />")
                }
                hrWritten = true
                buffer.append("<div class='userChoice'>")
                buffer.append("<div class='question'>")
                if (userChoice.question.hasQuestionResultSound) {
                    appendPlaySoundTag(buffer, userChoice.question)
                }
                buffer.append(answerExplanation)
                buffer.append("</div></div>")
            }
        }
        return buffer.toString()
    }

    /**
     * Speaker button whose value is the question id; playSound(this) forwards that id to the
     * Kotlin playSound method.
     */
    private fun appendPlaySoundTag(buffer: StringBuilder, question: Question) {
        buffer.append(
            String.format(
                "<div class='descriptionSSound'><input class='descriptionSSound' type='image' src='file:///android_res/drawable/qk_icon_speaker_80.png' height='40px' width='40px' id='playSound_%s' value='%s' onclick='playSound(this);'></div>",
                question.id, question.id
            )
        )
    }

    /**
     * Built the same way as the speaker button, but routes the question id to inquiry.
     */
    private fun appendInquiryTag(buffer: StringBuilder, question: Question) {
        buffer.append(
            String.format(
                "<div class='descriptionSSound'><input class='descriptionSSound' type='image' src='file:///android_res/drawable/qk_icon_inquiry_80.png' height='40px' width='40px' id='inquiry_%s' value='%s' onclick='inquiry(this);'></div>",
                question.id, question.id
            )
        )
    }

    /**
     * Appends the question's hint, if it has one. When the renderer says answers are visible, a
     * line break goes first and newlines inside the hint become br tags.
     */
    private fun appendHintDescriptionTo(buffer: StringBuilder, userChoice: UserChoice) {
        val text = userChoice.question.hintDescription
        if (text.isBlank()) {
            return
        }
        if (questionResultContentGenerator.isAnswerVisible) {
            buffer.append("<br />")
        }
        buffer.append(
            String.format(
                Locale.JAPAN,
                "<div class='hintDescription'>%s</div>",
                nl2brIfNeed(text)
            )
        )
    }

    /**
     * Invoked from page JavaScript, which the WebView calls on a thread other than the main
     * thread. Unknown ids are ignored, and the bookmark update runs on that calling thread.
     */
    @JavascriptInterface
    fun changeIsBookmarked(questionID: String, isBookmarked: Boolean) {
        val question = findQuestionByID(questionID) ?: return
        question.quizCategory.bookmarks.setIsBookmarked(question, isBookmarked)
    }

    /**
     * The dialog is posted to the main looper because UI work must happen on the main thread, and
     * JavaScript interface calls arrive on a background thread.
     */
    @JavascriptInterface
    fun inquiry(questionID: String) {
        val question = findQuestionByID(questionID) ?: return
        Handler(Looper.getMainLooper()).post {
            SupportActions.showInquiryDialog(
                challengeActivity,
                question
            )
        }
    }

    /**
     * Plays only for questions with a result sound. The question sound is used when hasSound is
     * true, otherwise answerSoundPath is used, and both the resource lookup and playback are
     * posted to the main thread.
     */
    @JavascriptInterface
    fun playSound(questionID: String) {
        val question = findQuestionByID(questionID) ?: return
        if (question.hasQuestionResultSound) {
            Handler(Looper.getMainLooper()).post(Runnable {
                GR.i().play(
                    challengeActivity,
                    ScreenHelper.getRawResId(
                        challengeActivity,
                        if (question.hasSound) question.soundPath else question.answerSoundPath
                    )
                )
            })
        }
    }

    /**
     * Linear search over the challenge's answers that returns the first question with a matching
     * id. It returns null for ids outside this challenge, so callers can ignore them.
     */
    private fun findQuestionByID(questionId: String): Question? {
        for (userChoice in challengeService.challenge.userChoices) {
            if (userChoice.question.id == questionId) return userChoice.question
        }
        return null
    }

    /**
     * Returns an empty string when the renderer has no explanation, and callers treat that as
     * nothing to write. Otherwise it wraps the explanation in an answerExplanation div, adding the
     * explanation label when isDescriptionShown is true. A br goes in front when answers are
     * visible but isExplanationShown is false.
     */
    private fun generateAnswerExplanationFromUserChoice(userChoice: UserChoice): String {
        val answerExplanation = questionResultContentGenerator.getExplanation(
            challengeActivity, userChoice
        )
        if (answerExplanation.isBlank()) {
            return ""
        }
        val buffer = StringBuilder()
        if (questionResultContentGenerator.isAnswerVisible) {
            if (!questionResultContentGenerator.isExplanationShown(
                    challengeActivity,
                    userChoice
                )
            ) {
                buffer.append("<br />")
            }
        }
        if (questionResultContentGenerator.isDescriptionShown(challengeActivity, userChoice)) {
            buffer.append(
                String.format(
                    "<div class='answerExplanation'>%s %s</div>",
                    challengeActivity.getString(R.string.qk_question_result_content_answer_explanation),
                    nl2brIfNeed(answerExplanation)
                )
            )
        } else {
            buffer.append(
                String.format(
                    "<div class='answerExplanation'>%s</div>",
                    nl2brIfNeed(answerExplanation)
                )
            )
        }
        return buffer.toString()
    }

    /**
     * False for Daimon categories even when the feature is on, so their results never show a
     * bookmark checkbox.
     */
    private val bookmarkEnabled: Boolean
        get() = BookmarkFeature.isEnabled(challengeActivity) &&
            !challengeActivity.challenge.quizCategory.isDaimon

    /**
     * Inquiry buttons appear only when both the inquiry feature and its result-screen option are
     * enabled.
     */
    private val hasQuestionInquiry: Boolean
        get() = QuestionInquiryFeature.isInquiryEnabled(challengeActivity) &&
            QuestionInquiryFeature.isShowOnChallengeResult(challengeActivity)

    /**
     * Renderer owned by the activity's builder; every text fragment and visibility rule in this
     * class comes from it.
     */
    private val questionResultContentGenerator: ResultRenderer
        get() = challengeActivity.builder.questionResultContentGenerator

    /**
     * True when the category's question type is WORD, which enables the large description in the
     * info part.
     */
    private val isWordQuestionLayout: Boolean
        get() = challengeActivity.challenge.quizCategory.questionType == QuestionType.WORD

    // The stripe layout is always used; the default layout branches are kept for reference.
    private val isStripeLayout: Boolean
        get() = true

    /**
     * Newlines become br tags only when the renderer reports answers as visible; otherwise the
     * text is inserted unchanged.
     */
    private fun nl2brIfNeed(text: String): String {
        return if (questionResultContentGenerator.isAnswerVisible) text.replaceNewlinesWithBr() else text
    }

    /**
     * CSS for the default layout, where the info part is a 36px-wide table cell beside the
     * question. On 2dppx screens it swaps in 56px bookmark images scaled into the same 28px box.
     */
    val defaultLayoutCSS: String
        get() = """.info{display:table-cell; width:36px; text-align:center;}
.question{ display:table-cell;}
.answerImage{width:28px; height:28px;}
.isBookmarked{margin-top:20px}
.descriptionSSound{ height:40px; width:40px; display:table-cell; vertical-align:middle; text-align:center; margin-left:6px;}
.isBookmarked input[type=checkbox] {display:none;}
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_28.png);height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_28.png);height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}
@media screen and (min-resolution: 2dppx){
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_56.png);background-size: 100%;height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_56.png);background-size: 100%;height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}
}
"""

    /**
     * CSS for the stripe layout, where the info part is a horizontal row of 36px cells for the
     * icon, word, speaker and bookmark. High-density screens get 72px images drawn at 36px.
     */
    val stripeLayoutCSS: String
        get() = """.info{display:table; margin-top:4px;}
.question{ padding:4px;}
.answerImage      { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}
.descriptionWord  { height:36px;             display:table-cell; vertical-align:middle; font-size:large;font-size:x-large}
.descriptionSSound{ height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}
.isBookmarked     { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}
.isBookmarked  input[type=checkbox] {display:none;}
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_36.png);height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_36.png);height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
@media screen and (min-resolution: 2dppx){
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_72.png);background-size: 100%;height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_72.png);background-size: 100%;height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
}
"""

    /**
     * Maps an answer kind to the drawable URL used as the result icon in each block.
     */
    companion object AnswerImageHelper {
        fun getAnswerImageUrl(answerKind: AnswerKind): String {
            // With isAnswerOKNG, only MARU shows the OK image; every other kind, including SANKAKU
            // and BATSU, shows the NG image.
            return if (QuizKit.app.appType.isAnswerOKNG) {
                when (answerKind) {
                    AnswerKind.MARU ->
                        "file:///android_res/drawable/qk_challenge_result_question_answer_ok.png"
                    else ->
                        "file:///android_res/drawable/qk_challenge_result_question_answer_ng.png"
                }
            } else {
                // Four-way mapping where any kind other than MARU, SANKAKU or BATSU falls back to
                // the timeover image.
                when (answerKind) {
                    AnswerKind.MARU ->
                        "file:///android_res/drawable/qk_challenge_result_answer_maru.png"
                    AnswerKind.SANKAKU ->
                        "file:///android_res/drawable/qk_challenge_result_answer_sankaku.png"
                    AnswerKind.BATSU ->
                        "file:///android_res/drawable/qk_challenge_result_answer_batsu.png"
                    else ->
                        "file:///android_res/drawable/qk_challenge_result_answer_timeover.png"
                }
            }
        }
    }
}
