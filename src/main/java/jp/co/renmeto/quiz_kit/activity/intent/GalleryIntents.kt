/*
 * Builds and reads the extras that tell a gallery screen which questions to show and where to
 * start. createDataSource picks one of two data sources by whether a quiz category id extra is
 * present: with it, the category's own questions; without it, an explicit list of question ids
 * paired with answer kinds and a title. putChallengeExtras writes the second form from a
 * challenge's user choices and putQuizCategoryExtras writes the first, and both store the starting
 * question through QuestionIntents.
 */
package jp.co.renmeto.quiz_kit.activity.intent

import android.content.Context
import android.content.Intent

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.SelectedQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.ChallengeService

object GalleryIntents {

    /**
     * Only the presence of the category id extra decides the branch. A null intent takes the
     * selected-questions branch with empty lists, an empty title and the fallback question from
     * QuestionIntents.
     */
    @JvmStatic
    fun createDataSource(intent: Intent?): GalleryDataSource {
        return if (intent
                ?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id") != null
        ) {
            QuizCategoryQuestionsGalleryDataSource(
                QuizCategoryIntents.getQuizCategory(intent).questions,
                QuestionIntents.getQuestion(intent)
            )
        } else {

            val questionIds =
                intent
                    ?.getStringArrayListExtra(
                        "jp.co.renmeto.quiz_kit.qestion_ids"
                    ) ?: arrayListOf()
            val questions =
                questionIds
                    .mapNotNull { questionID ->
                        QuizKit.model.findQuestionByID(questionID)
                    }
            val answerKinds =
                intent
                    ?.getIntegerArrayListExtra(
                        "jp.co.renmeto.quiz_kit.answer_kinds"
                    ) ?: arrayListOf()
            // Each integer is turned back into an AnswerKind; these are the intValue numbers
            // written by putChallengeExtras.
            val converted =
                answerKinds.map { i ->
                    AnswerKind.valueOf(i)
                }
            val title = intent?.getStringExtra("jp.co.renmeto.quiz_kit.title_name") ?: ""
            SelectedQuestionsGalleryDataSource(
                title,
                questions,
                converted,
                QuestionIntents.getQuestion(intent)
            )
        }
    }

    @JvmStatic
    fun putChallengeExtras(
        context: Context,
        intent: Intent,
        challengeService: ChallengeService,
        initQuestion: Question
    ): Intent {
        return intent.apply {
            putExtra("jp.co.renmeto.quiz_kit.title_name", challengeService.challenge.getName(context))
            // Both lists come from the same userChoices in the same order, so index i of the
            // question ids pairs with index i of the answer kinds.
            putStringArrayListExtra(
                "jp.co.renmeto.quiz_kit.qestion_ids",
                ArrayList(challengeService.challenge.userChoices.map { it.question.id })
            )
            putIntegerArrayListExtra(
                "jp.co.renmeto.quiz_kit.answer_kinds",
                ArrayList(challengeService.challenge.userChoices.map { it.answerKind.intValue })
            )
            QuestionIntents.putQuestion(this, initQuestion)
        }
    }

    @JvmStatic
    fun putQuizCategoryExtras(
        intent: Intent,
        quizCategory: QuizCategory,
        initQuestion: Question
    ): Intent {
        return intent.apply {
            // Only the category id is stored; createDataSource looks up the category's questions
            // again on the receiving side.
            putExtra("jp.co.renmeto.quiz_kit.quiz_category_id", quizCategory.id)
            QuestionIntents.putQuestion(this, initQuestion)
        }
    }
}
