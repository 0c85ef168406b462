/*
 * Renders a list of questions as one HTML page of radio-button choices inside a WebView and reads
 * the picked answers back as UserChoice objects. loadQuestions stores the list, builds the markup
 * and loads it together with a script tag holding collectUserInputs. collectUserChoices later runs
 * that function and maps the returned JSON, keyed by question id, back onto the stored list. The
 * radio name is the question id and its value the choice index, which ties the HTML, the script
 * and buildUserChoices together, so loadQuestions must run before collectUserChoices.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import org.json.JSONObject
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Daimon HTML Multiple Choice Question WebView

open class DaimonHTMLMCQuestionWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ChallengeWebView(context, attrs, defStyleAttr) {

    // if it's false, the extra description won't be shown
    var hasDescription: Boolean = true
        set(value) {
            field = value
            // The colour is applied only when the property is assigned, so the initial true value
            // sets no background.
            if (value) {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.qk_challenge_text_image_question_description_background_color
                    )
                )
            } else {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.qk_challenge_text_image_question_description_background_color2
                    )
                )
            }
        }

    // if it's false, choices won't be shown
    var hasChoices: Boolean = true

    // Internal Members
    private var questions: List<Question> = listOf()

    // Methods
    private fun buildUserChoices(userInputs: String) : List<UserChoice> {
        // Each question is looked up in the JSON by its id, and the JSON text is parsed again for
        // every question; a missing key makes getString throw, which collectUserChoices turns into
        // a failed Result.
        return this.questions.map {
            val userInputChoice = JSONObject(
                userInputs
            ).getString(it.id)
            // These defaults hold when the input is blank, not an integer or out of range: the
            // answer counts as TIMEOVER with an empty user input.
            var kind: AnswerKind? = AnswerKind.TIMEOVER
            var choice: String? = ""
            if(userInputChoice.isNotBlank()) {
                val idx: Int = userInputChoice.toIntOrNull() ?: -1
                // For example, input "2" on a question with four choices picks answerKinds[2] and
                // choices[2], while "7" or "-1" leaves the defaults.
                if(idx >= 0 && idx < it.answerKinds.size) {
                    kind = it.answerKinds[idx]
                    choice = it.choices[idx]
                }
            }
            UserChoice(question = it, answerKind = kind ?: AnswerKind.BATSU, userInput = choice ?: "")
        }
    }

    /**
     * The function maps each qk_question block's radio name to the checked value, or to an empty
     * string when none is checked. A block without inputs is left out of the object, so its
     * question later fails the lookup in buildUserChoices. A blank override makes getScriptTag
     * emit no script tag.
     */
    protected open fun getCollectInputsScript() : String {
        return """function collectUserInputs() {
  var user_inputs = {};
  var questions = document.getElementsByClassName("qk_question");
  for( var i = 0 ; i < questions.length; i ++) {
    var radio_buttons = questions[i].getElementsByTagName("input");
    var user_input = "";
    var question_id = null;
    for( var j = 0; j < radio_buttons.length; j ++) {
      question_id = radio_buttons[j].name;
      if(radio_buttons[j].checked) {
        user_input = radio_buttons[j].value;
        break;
      }
    }
    if(question_id != null) {
      user_inputs[question_id] = user_input;
    }
  }
 return user_inputs;
}
"""
    }

    private fun buildQuestionsHtml(questions: List<Question>) : String {
        val html = StringBuilder()
        // Without choices the wrapper gets an extra bottom-padding class.
        val divClass = String.format(
            Locale.ENGLISH,
            "<div class=\"%s\">",
            if (hasChoices) {
                "qk_question_content"
            } else {
                "qk_question_content qk_question_content_padding_bottom"
            }
        )
        html.append(divClass)
        for (question in questions) {
            html.append("<div class=\"qk_question\">")
            // The extra description is written only when enabled and not blank.
            if (hasDescription && question.extraDescription.isNotBlank()) {
                val extraDescription = String.format(
                    Locale.JAPAN,
                    "<div class=\"qk_question_extra_description\">%s</div>",
                    question.extraDescription
                )
                html.append(extraDescription)
            }
            if (hasChoices) {
                val description = String.format(
                    Locale.JAPAN,
                    "<div class=\"qk_question_description clearfix\">%s</div>",
                    question.description
                )
                html.append(description)
                // Without a description, the list and its items get qk_no_padding.
                val choicesListElementClass = String.format(
                    Locale.ENGLISH,
                    "<ol class=\"%s clearfix\">",
                    if (hasDescription) {
                        "qk_choices"
                    } else {
                        "qk_choices qk_no_padding"
                    }
                )
                html.append(choicesListElementClass)
                for ((choiceIndex, choice) in question.choices.withIndex()) {
                    val choiceTagClass = String.format(
                        Locale.ENGLISH,
                        "<li class=\"%s clearfix\">",
                        if (hasDescription) {
                            "qk_choice"
                        } else {
                            "qk_choice qk_no_padding"
                        }
                    )
                    html.append(choiceTagClass)
                    // The radio name is the question id and the value the zero-based choice index,
                    // which is what collectUserInputs and buildUserChoices rely on.
                    val element = String.format(
                        Locale.JAPAN,
                        "<label><div class=\"qk_choice_input android\"><input type=\"radio\" name=\"%s\" value=\"%d\" %s /></div><div class='qk_choice_text'>%s</div></label>",
                        question.id, choiceIndex, this.getExtraInputAttributes(), choice
                    )
                    html.append(element)
                    html.append("</li>")
                }
                html.append("</ol>")
                html.append("</div>")
            }
        }
        html.append("</div>")
        return html.toString()
    }

    // Failures while parsing the user inputs are returned as a failed Result
    suspend fun collectUserChoices(): Result<List<UserChoice>> = suspendCoroutine { coroutine ->
        val onReceiveValue = ValueCallback<String> { value ->
            try {
                // evaluateJavascript hands back the function's return value serialised as JSON; if
                // the page or script is not ready, the value does not parse as an object and the
                // coroutine resumes with a failure.
                coroutine.resume(Result.success(buildUserChoices(value)))
            } catch (e: Exception) {
                coroutine.resume(Result.failure(e))
            }
        }
        // The coroutine stays suspended until WebView calls back, and WebView methods must be
        // called on the UI thread.
        this.evaluateJavascript("collectUserInputs();", onReceiveValue)
    }

    protected fun getScriptTag() : String {
        val scripts = this.getCollectInputsScript()
        if(scripts.isNotBlank()) {
            return String.format(
                Locale.ENGLISH,
                "<script type='text/javascript'>\n%s\n</script>",
                scripts
            )
        }
        return ""
    }

    /**
     * Questions are stored before loading, so a later collection maps answers onto this same list
     * in this order.
     */
    fun loadQuestions(questions: List<Question>) {
        this.questions = questions
        val html = buildQuestionsHtml(questions)
        loadPage(getScriptTag(), html)
    }

    /**
     * This hook's text is placed inside every radio input tag and is empty by default.
     */
    protected open fun getExtraInputAttributes() : String {
        return ""
    }

}
