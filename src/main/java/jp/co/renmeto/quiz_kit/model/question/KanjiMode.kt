/*
 * Lists the input modes for kanji questions, each with an int code, a CSV text code, a dictionary
 * name and an hwrMode value. It also maps either code back to a mode, falling back to KANJI1.
 */
package jp.co.renmeto.quiz_kit.model.question

enum class KanjiMode(val intValue : Int, val romajiValue : String, val dictionaryName: String, val hwrMode:Short) {

    KANJI1(0, "KANJI1", "all2_u", 1024),
    KANJI1_KANJI2(1, "KANJI1|KANJI2", "all2_u", 3072),
    KYOIKU(2, "KYOIKU", "kanji_1026_u", 8191),
    HIRAGANA(3, "HIRAGANA", "hira_u", 16),
    KATAKANA(4, "KATAKANA", "kata_u", 32),
    NUMBER(5, "NUMBER", "alnum_u", 2),
    KANJI1_KANJI2_HIRAGANA_KATAKANA(6,"KANJI1|KANJI2|HIRAGANA|KATAKANA","all2_u", 3120);

    companion object {

        @JvmStatic
        fun createFromCSVString(value:String) : KanjiMode {
            return when(value) {
                KANJI1.romajiValue -> KANJI1
                KANJI1_KANJI2.romajiValue -> KANJI1_KANJI2
                KYOIKU.romajiValue -> KYOIKU
                HIRAGANA.romajiValue -> HIRAGANA
                KATAKANA.romajiValue -> KATAKANA
                NUMBER.romajiValue -> NUMBER
                KANJI1_KANJI2_HIRAGANA_KATAKANA.romajiValue -> KANJI1_KANJI2_HIRAGANA_KATAKANA
                else -> KANJI1
            }
        }

        /**
         * Overloads the enum's String valueOf. Codes 0 to 6 map to their modes, and any other int
         * gives KANJI1.
         */
        fun valueOf(value : Int) : KanjiMode {
            return when (value) {
                KANJI1.intValue -> KANJI1
                KANJI1_KANJI2.intValue -> KANJI1_KANJI2
                KYOIKU.intValue -> KYOIKU
                HIRAGANA.intValue -> HIRAGANA
                KATAKANA.intValue -> KATAKANA
                NUMBER.intValue -> NUMBER
                KANJI1_KANJI2_HIRAGANA_KATAKANA.intValue -> KANJI1_KANJI2_HIRAGANA_KATAKANA
                else -> KANJI1
            }
        }

    }

}
