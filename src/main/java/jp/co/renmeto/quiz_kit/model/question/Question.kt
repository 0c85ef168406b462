/*
 * Builds one quiz question from a CSV row: fixed column positions fill the fields, the sound path
 * columns lose a ".m4a" suffix, and choice, choice image and choice answer lists are read from
 * column blocks starting at 7, 17 and 37. After construction the caller sets quiz and the progress
 * flags; until quiz is assigned, indexOnQuiz and buildQuestionCategoryString fall back. Grading
 * compares user input, joined by buildAnswer, against normalizedAnswer. Subclasses change
 * behaviour by overriding the open members.
 */
package jp.co.renmeto.quiz_kit.model.question

import java.util.regex.Pattern

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuestionLevel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.util2.getNonBlankStrings
import jp.co.renmeto.quiz_kit.util2.getStringOrEmptyArray

/**
 * Question means content of one question and its answer to present to user.
 */
open class Question(val quizCategory: QuizCategory, csvArray: Array<String>) {
    companion object {
        /**
         * Ten entries: one MARU followed by nine BATSU; answerKinds returns this list unless a
         * subclass overrides it.
         */
        val SHARED_ANSWER_KINDS = listOf(AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU)
        const val MARUBATSU_CHOICE_MARU = "○"
        const val MARUBATSU_CHOICE_BATSU = "×"

        // column index of one quiz line (column line) of csv
        const val CSV_ID_COL = 0
        const val CSV_QUIZ_ID_COL = 1
        const val CSV_DESCRIPTION_COL = 2
        const val CSV_DESCRIPTION2_COL = 3

        fun isChoiceBatsu(target: String): Boolean {
            return target == MARUBATSU_CHOICE_BATSU
        }

        fun isChoiceMaru(target: String): Boolean {
            return target == MARUBATSU_CHOICE_MARU
        }
    }

    val id = csvArray[CSV_ID_COL]
    val quizID = csvArray[CSV_QUIZ_ID_COL]
    open val description = csvArray[CSV_DESCRIPTION_COL]
    open val description2 = csvArray[CSV_DESCRIPTION2_COL]
    /**
     * Columns 0 to 6 are indexed directly, so a row shorter than seven entries makes the
     * constructor throw ArrayIndexOutOfBoundsException.
     */
    val imagePath = csvArray[4]
    val soundPath = removeSoundPathExtension(csvArray[5])
    val answer = csvArray[6]
    open val choices: List<String> = csvArray.getNonBlankStrings(7, 10)
    open val choiceImagePaths = csvArray.getNonBlankStrings(17, 10)
    open val answerExplanation = csvArray.getStringOrEmptyArray(27)
    val answerImagePath = csvArray.getStringOrEmptyArray(28)
    val answerSoundPath = removeSoundPathExtension(csvArray.getStringOrEmptyArray(29))
    val hintDescription = csvArray.getStringOrEmptyArray(30)
    val hintImagePath = csvArray.getStringOrEmptyArray(31)
    val hintSoundPath = removeSoundPathExtension(csvArray.getStringOrEmptyArray(32))
    open val extraDescription = csvArray.getStringOrEmptyArray(33)
    val extraImagePath = csvArray.getStringOrEmptyArray(34)
    val extraSoundPath = removeSoundPathExtension(csvArray.getStringOrEmptyArray(35))
    /**
     * Column 36 is used only when non-blank; otherwise the answer-side description repeats
     * description.
     */
    open val descriptionAnswer: String = if (csvArray.getStringOrEmptyArray(36).isNotBlank()) csvArray.getStringOrEmptyArray(36)
            else description
    /**
     * list of choice answers, parsed for every question type
     */
    val choiceAnswers: List<String> = csvArray.getNonBlankStrings(37, 10)
    /**
     * While null, indexOnQuiz gives -1 and buildQuestionCategoryString returns only the category
     * name.
     */
    var quiz: Quiz? = null
    var isBookmarked = false
    var isChallenged = false // at least once tried
    var isCleared = false
    val choiceAnswersString: String get() {
        return choiceAnswers.joinToString(",")
    }
    /**
     * Question kit's custom deeplink URL such as "questionkit://2312/quiz_categories/12/questions/123"
     */
    val deepLinkURL: String get() {
        return QuizKit.app.bundleID + "://"+ QuizKit.model.id +"/quiz_categories/" + quizCategory.id + "/questions/" + id
    }
    open val hasAnswerContents: Boolean get() {
        return !answerExplanation.isBlank() || !answerImagePath.isBlank()
    }
    val hasAnswerSound: Boolean get() {
        return !answerSoundPath.isBlank()
    }
    val hasExtraSound: Boolean get() {
        return !extraSoundPath.isBlank()
    }
    val hasQuestionResultSound: Boolean get() {
        // Matches questionResultSoundPath, which prefers the question sound and falls back to the
        // answer sound.
        return hasSound || hasAnswerSound
    }
    val hasSound: Boolean get() {
        return !soundPath.isBlank()
    }
    val indexOnQuiz: Int get() {
        val quiz = this.quiz ?: return -1
        return quiz.questions?.indexOf(this) ?: -1
    }
    open val isRandomChoices: Boolean get() = true
    val is2Taku: Boolean get() {
        return choices.size == 2
    }
    /**
     * whether the two choices are ○ and ×
     */
    val isMaruBatsu: Boolean get() {
        // Order matters: ["○", "×"] is true, but ["×", "○"] is false.
        return is2Taku && isChoiceMaru(choices[0]) && isChoiceBatsu(choices[1])
    }
    val isOpen: Boolean get() {
        return isCleared
    }
    /**
     * MARU when the stored answer is ×, so it grades a press of the × choice; marubatsuMaruAnswer
     * does the same for ○.
     */
    val marubatsuBatsuAnswer: AnswerKind get() {
        return if (isChoiceBatsu(answer)) {
            AnswerKind.MARU
        } else {
            AnswerKind.BATSU
        }
    }
    val marubatsuMaruAnswer: AnswerKind get() {
        return if (isChoiceMaru(answer)) {
            AnswerKind.MARU
        } else {
            AnswerKind.BATSU
        }
    }
    val maxChoicesCount: Int get() {
        // Four text choices and two choice images give 4.
        return Math.max(choices.size, choiceImagePaths.size)
    }
    open val normalizedAnswer: String get() {
        return answer
    }
    val questionResultSoundPath: String get() {
        return if (hasSound) {
            soundPath
        } else {
            answerSoundPath
        }
    }
    /**
     * Any answer other than ○, including ×, yields 誤.
     */
    val seigoAnswer: String get() {
        return if (isChoiceMaru(answer)) {
            "正"
        } else {
            "誤"
        }
    }
    /**
     * Title of question
     */
    val title get() = description
    private fun removeSoundPathExtension(originalSoundPath: String): String {
        if (originalSoundPath.endsWith(".m4a")) {
            // The suffix check gates the call, but replace removes every ".m4a" in the string, so
            // "a.m4a.m4a" becomes "a"; "voice" stays unchanged.
            return originalSoundPath.replace(".m4a", "")
        }
        return originalSoundPath
    }
    /**
     * If the quiz name already contains the category name, the category is left out. For example,
     * subject "Math", category "Algebra" and quiz "Algebra 1" give "Math Algebra 1", while quiz
     * "Set A" gives "Math Algebra Set A". The `!!` is needed because quiz is a mutable property
     * and cannot be smart-cast.
     */
    open fun buildQuestionCategoryString(): String {
        var result: String? = null
        if (quiz != null) {
            result = if (quiz!!.name.contains(quizCategory.name)) {
                quizCategory.subject.name + " " + quiz!!.name
            } else {
                quizCategory.subject.name + " " + quizCategory.name + " " + quiz!!.name
            }
        }
        if (result != null) return result
        return quizCategory.name
    }
    open val answerKinds: List<AnswerKind> get() {
        return SHARED_ANSWER_KINDS
    }
    open val candidateStrings: List<String> get() {
        // On the easy level from GR.i(), the candidates are the answer's characters. Otherwise
        // they are every character of every choice, so ["ab", "c"] gives ["a", "b", "c"].
        val soundDatabase = GR.i()
        return if (soundDatabase.questionLevel == QuestionLevel.QUESTION_LEVEL_EASY) {
            answer.map { it.toString()}
        } else {
            choices.flatMap { choice -> choice.map { it.toString() } }
        }
    }

    /**
     * These player fields are captured once at construction and do not follow later reads of their
     * sources.
     */
    open val playerTitle = answer
    open val playerTitleSoundPath = answerSoundPath
    /**
     * subtitle of question for the player
     */
    open val playerSubtitle = description
    open val playerSubtitleSoundPath = soundPath
    fun normalizedPlayerSubtitle(): String {
        // The pattern is compiled on every call. The greedy .+ spans from the first <small> to the
        // last </small>, so "A<small>b</small>C<small>d</small>" becomes "AC". Because . does not
        // match line breaks, a tag pair split across lines is left in place.
        val pattern = Pattern.compile("\\<small\\>.+\\</small\\>")
        val matcher = pattern.matcher(playerSubtitle)
        // Only "\r\n" pairs and "\n" are removed; a lone "\r" stays.
        return matcher.replaceAll("").replace("\r\n", "").replace("\n", "")
    }

    /**
     * Checks whether the user given answer is correct
     */
    open fun answerForString(string: String): AnswerKind {
        // The comparison is exact and case-sensitive. Subclasses can change what counts as correct
        // by overriding normalizedAnswer.
        return if (normalizedAnswer == string) {
            AnswerKind.MARU
        } else {
            AnswerKind.BATSU
        }
    }

    open fun buildAnswer(userInputs: List<CharSequence>): String {
        // Inputs are joined with no separator, so ["a", "b"] becomes "ab", ready for
        // answerForString.
        return userInputs.joinToString("")
    }

    fun isAnswerContainString(string: String): Boolean {
        // This is a prefix test, so an empty string always returns true.
        return this.normalizedAnswer.startsWith(string)
    }

    fun reset() {
        isCleared = false
        isChallenged = false
        // The bookmark is cleared through the category's bookmarks object rather than by writing
        // isBookmarked here.
        quizCategory.bookmarks.setIsBookmarked(this, false)
    }
}
