package jp.co.renmeto.quiz_kit.model

import java.io.Serializable
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival

/**
 * A category's survival and arcade records, saved as `<categoryId>_params.dat`. The category is
 * not saved with them; QuizCategory sets it again after loading.
 */
class QuizCategoryParams : Serializable {
    val survival = QuizCategorySurvival()
    val arcade = QuizCategoryArcade()

    var quizCategory: QuizCategory
        get() = survival.quizCategory
        set(value) {
            survival.quizCategory = value
            arcade.quizCategory = value
        }

    companion object {
        private const val serialVersionUID = 1L
    }
}
