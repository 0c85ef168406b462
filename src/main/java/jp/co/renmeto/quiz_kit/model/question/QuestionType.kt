/*
 * Lists the display layouts a question can use. Each entry ties a stored integer code and a CSV
 * name to Android resource ids for text size, gravity, text quota percent, choice text size and
 * answer text size, plus two layout flags. The two lookups map stored integers or CSV strings back
 * to an entry, and each sends unknown input to a different default.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.R

enum class QuestionType(val intValue: Int, val romajiValue: String,
                        val romajiLowerValue: String,
                        val textSizeResID: Int,
                        val textGravityResID: Int,
                        val textQuotaResID: Int,
                        val choiceViewTextSizeResID: Int,
                        val answerTextSizeResID: Int,
                        val isChoiceViewTextSizeEaualToLineHeight: Boolean,
                        val isDescription: Boolean) {
    /**
     * NONE points at the DESCRIPTION resources, but its isDescription flag is false.
     */
    NONE(0, "none", "none", R.dimen.qk_question_type_description_textSize, R.integer.qk_question_type_description_textGravity, R.integer.qk_question_type_description_text_quota_percent, R.dimen.qk_question_type_description_user_input_choice_textSize, R.dimen.qk_question_type_description_answer_textSize, false, false),
    WORD(1, "Word", "word", R.dimen.qk_question_type_word_textSize, R.integer.qk_question_type_word_textGravity, R.integer.qk_question_type_word_text_quota_percent, R.dimen.qk_question_type_word_user_input_choice_textSize, R.dimen.qk_question_type_word_answer_textSize, false, false),
    WORD_DESCRIPTON(2, "WordDescription", "word_description", R.dimen.qk_question_type_word_description_textSize, R.integer.qk_question_type_word_description_textGravity, R.integer.qk_question_type_word_description_text_quota_percent, R.dimen.qk_question_type_word_description_user_input_choice_textSize, R.dimen.qk_question_type_word_description_answer_textSize, false, false),
    FORMULA(3, "Formula", "formula", R.dimen.qk_question_type_formula_textSize, R.integer.qk_question_type_formula_textGravity, R.integer.qk_question_type_formula_text_quota_percent, R.dimen.qk_question_type_formula_user_input_choice_textSize, R.dimen.qk_question_type_formula_answer_textSize, false, false),
    DESCRIPTION(4, "Description", "description", R.dimen.qk_question_type_description_textSize, R.integer.qk_question_type_description_textGravity, R.integer.qk_question_type_description_text_quota_percent, R.dimen.qk_question_type_description_user_input_choice_textSize, R.dimen.qk_question_type_description_answer_textSize, false, true),
    /**
     * This is the only entry whose choice text size follows the line height.
     */
    DESCRIPTION_L(5, "DescriptionL", "description_l", R.dimen.qk_question_type_description_l_textSize, R.integer.qk_question_type_description_l_textGravity, R.integer.qk_question_type_description_l_text_quota_percent, R.dimen.qk_question_type_description_l_user_input_choice_textSize, R.dimen.qk_question_type_description_l_answer_textSize, true, true);
    companion object {
        /**
         * Any unknown integer, including 0, yields NONE. This overload sits beside the enum's
         * generated valueOf(String).
         */
        fun valueOf(value: Int): QuestionType {
            if (value == WORD.intValue) return WORD
            if (value == WORD_DESCRIPTON.intValue) return WORD_DESCRIPTON
            if (value == FORMULA.intValue) return FORMULA
            if (value == DESCRIPTION.intValue) return DESCRIPTION
            return if (value == DESCRIPTION_L.intValue) DESCRIPTION_L else NONE
        }

        @JvmStatic
        fun createFromCSVString(str: String): QuestionType {
            // The match against romajiValue is exact and case-sensitive. "none" gives NONE, but
            // unknown text, "description" or a lowercase form such as "word" falls through to
            // DESCRIPTION.
            return if (str == WORD.romajiValue) WORD
            else if (str == WORD_DESCRIPTON.romajiValue) WORD_DESCRIPTON
            else if (str == FORMULA.romajiValue) FORMULA
            else if (str == NONE.romajiValue) NONE
            else if (str == DESCRIPTION_L.romajiValue) DESCRIPTION_L
            else DESCRIPTION
        }
    }
}
