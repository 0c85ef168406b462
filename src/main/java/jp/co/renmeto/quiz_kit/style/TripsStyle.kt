/*
 * Style with seven quiz images by default, the Trips row layout for both drill cell types, and an
 * affiliated-cell layout for house ads. It shows one of two result images depending on the level.
 * It is open so apps can extend it further.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer
import jp.co.renmeto.quiz_kit.style.trips.R

open class TripsStyle(quizImages: IntArray = intArrayOf(R.drawable.quiz_1, R.drawable.quiz_2, R.drawable.quiz_3, R.drawable.quiz_4, R.drawable.quiz_5, R.drawable.quiz_6, R.drawable.quiz_7)) : DefaultStyle(quizImages, StudyObjectCellRenderer(R.layout.qk_trips_study_object_row), StudyObjectCellRenderer(R.layout.qk_trips_study_object_row)) {
    override fun drillHouseAdQuizCategoryLayoutResID(): Int {
        return R.layout.qk_study_object_affliated_cell
    }

    override fun drillHouseAdSubjectLayoutResID(): Int {
        return R.layout.qk_study_object_affliated_cell
    }

    /**
     * Only "KanjiYomi" is renamed, to "ButtonKanjiYomi"; every other name passes through
     * unchanged.
     */
    override fun getChallengeBuilderClass(className: String): String {
        return when (className) {
            "KanjiYomi" -> "ButtonKanjiYomi"
            else -> className
        }
    }

    /**
     * Level 4 or above gives the level_5 image, while a null result or a lower level gives
     * level_0. For example, level 3 shows level_0 and level 4 shows level_5.
     */
    override fun challengeResultImageResourceID(challenge: Challenge): Int {
        val result = challenge.result
        val level = result?.level
        return (if (level != null && level >= 4) {
            R.drawable.qk_trips_challenge_result_level_5
        } else {
            R.drawable.qk_trips_challenge_result_level_0
        })
    }
}
