/*
 * A cell that opens its category's arcade challenge. It passes the arcade record and the click
 * locker to QuizCategoryParamViewModel. On click it plays the quiz selection sound and starts
 * ArcadeChallengeActivity.
 */
package jp.co.renmeto.quiz_kit.game.challenge.arcade.view_model

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryParamViewModel

/**
 * アーケードチャレンジを始めるセル。進捗と最高記録を表示する。
 */
class ArcadeStartViewModel(
        private var arcade: QuizCategoryArcade,
        clickLocker: ClickLocker) : QuizCategoryParamViewModel(arcade, clickLocker) {

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())
        // Only the category is put into the intent; the arcade record object itself is not passed.
        activity.startActivity(QuizCategoryIntents.putQuizCategory(
                Intent(activity, ArcadeChallengeActivity::class.java)
                , arcade.quizCategory))
    }

}
