/*
 * Opens the kanji writing gallery screen. Its intent is filled from the quiz category when one is
 * held, otherwise from the challenge service, and is then started.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.activity.intent.GalleryIntents
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.ChallengeService

/** 漢字書き取り問題のギャラリー画面を開く. */
class KanjiKakiGalleryLauncher(
        quizCategory: QuizCategory,
        val question: Question
) {

    private var challengeService: ChallengeService? = null
    private var quizCategory: QuizCategory? = quizCategory

    fun launch(activity: Activity) {
        val intent = Intent(activity, KanjiKakiQuestionGalleryActivity::class.java)
        // return@run stops at the first source found, so the category wins over the service. With
        // neither, the gallery starts with no extras.
        run {
            // The local copy lets the nullable var smart-cast to non-null.
            val quizCategory = quizCategory
            if(quizCategory != null) {
                quizCategory.let{ category -> GalleryIntents.putQuizCategoryExtras(intent, category, question)}
                return@run
            }

            val challengeService = challengeService
            if(challengeService != null) {
                challengeService.let{ service -> GalleryIntents.putChallengeExtras(activity, intent, service, question)}
                return@run
            }
        }
        activity.startActivity(intent)
    }
}
