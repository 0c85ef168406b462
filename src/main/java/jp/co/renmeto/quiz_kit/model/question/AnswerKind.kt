/*
 * Converts answer outcomes between integer codes, romaji strings and CSV symbols. Unknown input
 * never throws but falls back to a failing kind.
 */
package jp.co.renmeto.quiz_kit.model.question

enum class AnswerKind(val intValue: Int, val romajiValue: String) {
    MARU(0, "maru"),
    SANKAKU(1, "sankaku"),
    BATSU(2, "batsu"),
    TIMEOVER(3, "batsu");

    companion object {
        fun valueOf(value: Int): AnswerKind {
            return when (value) {
                MARU.intValue -> MARU
                SANKAKU.intValue -> SANKAKU
                BATSU.intValue -> BATSU
                else -> TIMEOVER
            }
        }

        fun createFromCSVString(answer: String): AnswerKind {
            // Any text other than ○ or △, the empty string included, becomes BATSU and never
            // TIMEOVER.
            return if (answer == "○") MARU else if (answer == "△") SANKAKU else BATSU
        }
    }
}
