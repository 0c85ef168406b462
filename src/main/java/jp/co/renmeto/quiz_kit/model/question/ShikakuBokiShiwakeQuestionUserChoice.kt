/*
 * Grades a journal-entry answer by comparing the user's debit and credit items with the question's
 * answer in any order, and keeps both sides as table markup. The factory in the companion is the
 * entry point. It derives the correct debit and credit lists from question.answer, sorts both
 * sides and picks MARU or BATSU. It then renders the user's items and the correct items through
 * the same table builder. The base UserChoice gets an empty userInput, so the user's entries are
 * kept only in htmlTableUserInput.
 */
package jp.co.renmeto.quiz_kit.model.question

/**
 * 資格簿記の仕訳問題専用の ユーザー回答（正解時もユーザーが入力したものを記録）
 */
class ShikakuBokiShiwakeQuestionUserChoice
constructor(
    question: Question,
    /** ○ or X */
    answerKind: AnswerKind
    /** 仕訳後のhtml（ユーザーが入力したもの） */
    , val htmlTableUserInput: String
    /** 仕訳後のhtml（正解） */
    , val htmlTableAnswer: String
)
    : UserChoice(question,answerKind, "")
{
    companion object {
        /**
         * 借方・貸方をHTMLのtableに変換
         */
        private fun createShiwakeTableHTML(
            kariItems: List<String>,
            kashiItems: List<String>
        ): String {
            var result = ""
            result += ""
            result += ""
            // The row count is the longer of the two lists, so the shorter side is padded: 3 debit
            // items and 1 credit item give 3 rows, the last two with empty credit cells.
            val maxSize = if (kariItems.size >= kashiItems.size) {
                kariItems.size
            } else {
                kashiItems.size
            }
            // With no items on either side, maxSize is 0 and the range 0..-1 is empty, so no rows
            // are added.
            result += (0..(maxSize - 1)).map { i ->
                val kari = if (i < kariItems.size) {
                    // Each item is read as "title:amount"; index 1 is taken below, so an item
                    // without a colon throws IndexOutOfBoundsException.
                    kariItems[i].split(":")
                } else {
                    // An empty title and amount fill the cells of rows past the end of this side.
                    listOf("","")
                }
                val kashi = if (i < kashiItems.size) {
                    kashiItems[i].split(":")
                } else {
                    listOf("","")
                }
                val kariTitle = kari[0]
                val kareAmount = kari[1]
                val kashiTitle = kashi[0]
                val kashiAmount = kashi[1]

                "" + "$kariTitle" + "$kareAmount" +
                        "$kashiTitle" + "$kashiAmount" +
                        ""
            }.joinToString("", transform = {it})

            result += ""
            result += "</table>"
            return result;
        }

        fun createShiwakeBokiShiwakeQuestionUserChoice(
            question: Question,
            kariItems: Array<String>,
            kashiItems: Array<String>
        ) : ShikakuBokiShiwakeQuestionUserChoice {
            // 正解の借方・貸方の項目をそれぞれ並べ替えて、ユーザーの入力と順不同で比較する
            val question_kari_kashi_items: List<List<String>> =
                question.answer.split(*charArrayOf()).map { it.split(*charArrayOf()).sorted() }

            // Both sides are compared as sorted lists, so entry order doesn't matter but repeats
            // do: a debit item entered twice matches only if the answer also lists it twice.
            val answerKind =
                if (question_kari_kashi_items == listOf(
                        kariItems.sorted(),
                        kashiItems.sorted()
                    )
                ) {
                    AnswerKind.MARU
                } else {
                    AnswerKind.BATSU
                }
            return ShikakuBokiShiwakeQuestionUserChoice(
                question,
                answerKind,
                createShiwakeTableHTML(kariItems.toList(), kashiItems.toList()),
                createShiwakeTableHTML(question_kari_kashi_items[0], question_kari_kashi_items[1])
            )
        }

    }
}
