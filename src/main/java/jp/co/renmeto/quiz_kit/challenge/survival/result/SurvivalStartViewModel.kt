/*
 * Starts a survival challenge when its entry is clicked. The click plays the current style's
 * select sound, then opens SurvivalChallengeActivity with the quiz category attached to the
 * intent.
 */
package jp.co.renmeto.quiz_kit.challenge.survival.result

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryParamViewModel

class SurvivalStartViewModel(
        private var quizCategory: QuizCategorySurvival,
        clickLocker: ClickLocker) : QuizCategoryParamViewModel(quizCategory, clickLocker) {

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())
        // The wrapper's inner quizCategory, not the QuizCategorySurvival itself, goes on the
        // intent. The clickLocker is only passed to the parent here.
        activity.startActivity(QuizCategoryIntents.putQuizCategory(
                Intent(activity, SurvivalChallengeActivity::class.java)
                , quizCategory.quizCategory))
    }

}
