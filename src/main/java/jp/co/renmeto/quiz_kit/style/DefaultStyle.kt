/*
 * Base StyleProvider that supplies the library's shared resources: sounds, result images, the
 * "more apps" and HTML-content cell renderers, and layouts. Subclasses pass in the quiz image set
 * and the two drill cell renderers through the constructor, and the matching getters return them
 * unchanged. Everything else is a fixed resource, and the five ad layout getters return 0.
 * Subclasses override only what differs.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.feature.HtmlMenuItem
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.study.ResourceCellRenderer
import jp.co.renmeto.quiz_kit.study.content.builder.HTMLStudyContentManager
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.LabeledCellRenderer
import kotlin.random.Random

/**
 * The IntArray is returned by reference, not copied, so a caller that writes into it changes what
 * every later call sees.
 */
abstract class DefaultStyle(
        private val drillChallengeListQuizImageResIDs: IntArray,
        private val subjectCellRenderer: QKViewModelCellRenderer<StudyObject>,
        private val quizCategoryCellRenderer: QKViewModelCellRenderer<StudyObject>
) : StyleProvider {
    /**
     * Each call builds a new renderer with the same text and background as the drill variant
     * below; only the cell model type differs.
     */
    override fun challengeListDeveloperMoreAppsCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        return ResourceCellRenderer(R.string.qk_more_apps_cell_text,
                R.drawable.qk_challenge_list_more_apps_developer_cell_background)
    }

    override fun challengeListHTMLStudyContentCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        return HTMLStudyContentManager.DefaultStudyObjectStudyContentCellRederer
    }

    override fun challengeQuestionSoundResID(): Int {
        return R.raw.qk_challenge_question
    }

    /**
     * A null result, or any level outside 0..4, takes the else branch. That branch picks between
     * two level-5 images at random, so repeated calls for the same challenge can differ. For
     * example, level 2 gives the level_2 image, while level 7 gives either level_5 image.
     */
    override fun challengeResultImageResourceID(challenge: Challenge): Int {
        val level = challenge.result?.level
        return when (level) {
            0 -> R.drawable.qk_challenge_result_level_0
            1 -> R.drawable.qk_challenge_result_level_1
            2 -> R.drawable.qk_challenge_result_level_2
            3 -> R.drawable.qk_challenge_result_level_3
            4 -> R.drawable.qk_challenge_result_level_4
            else -> if (Random.nextBoolean()) R.drawable.qk_challenge_result_level_5 else R.drawable.qk_challenge_result_level_5_2
        }
    }

    override fun challengeResultInterstitialPromoter(): ChallengeResultBuilder.ResultListener {
        return ResultInterstitialPromoter()
    }

    override fun drillChallengeListDeveloperMoreAppsCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return ResourceCellRenderer(R.string.qk_more_apps_cell_text,
                R.drawable.qk_challenge_list_more_apps_developer_cell_background)
    }

    override fun drillChallengeListHTMLStudyContentCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return HTMLStudyContentManager.DefaultStudyContentCellRederer
    }

    override fun drillChallengeListQuizImageResIDs(): IntArray {
        return drillChallengeListQuizImageResIDs
    }

    override fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer<StudyObject> {
        return this.quizCategoryCellRenderer
    }

    override fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer<StudyObject> {
        return this.subjectCellRenderer
    }

    override fun drillSubjectLayoutResID(): Int {
        return R.layout.qk_study
    }

    /**
     * Passes the builder class name through unchanged; TripsStyle renames one of them.
     */
    override fun getChallengeBuilderClass(className: String): String {
        return className
    }

    /**
     * The order value 0 is the same for every item, so items differ only by title.
     */
    override fun htmlMenuContentCellRenderer(content: HtmlMenuItem): QKViewModelCellRenderer<StudyObject> {
        // Every HTML menu item gets the same special-cell layout, labelled with its title.
        return LabeledCellRenderer(R.layout.qk_study_object_special_cell, content.title, 0)
    }

    /**
     * Lists every raw sound the challenge screens play, including the question sound returned
     * above and the button sound below.
     */
    override fun requiredSoundResIDs(): IntArray {
        return intArrayOf(
                R.raw.qk_app_button,
                R.raw.qk_challenge_button_input,
                R.raw.qk_challenge_question_answer_batsu,
                R.raw.qk_challenge_question_answer_maru,
                R.raw.qk_challenge_question,
                R.raw.qk_challenge_result_level_0,
                R.raw.qk_challenge_result_level_1,
                R.raw.qk_challenge_result_level_2,
                R.raw.qk_challenge_result_level_3,
                R.raw.qk_challenge_result_level_4,
                R.raw.qk_challenge_result_level_5,
                R.raw.qk_challenge_user_io_button_cancel,
                R.raw.qk_challenge_user_io_button_input_result_batsu,
                R.raw.qk_challenge_user_io_button_input,
                R.raw.qk_challenge_show_answer,
                R.raw.qk_challenge_tick,
                R.raw.qk_challenge_tegaki_user_clear,
                R.raw.qk_challenge_undo,
                R.raw.qk_challenge_input,
                R.raw.qk_challenge_result_image_move,
                R.raw.qk_challenge_hint,
                R.raw.qk_challenge_question_user_input_answer_maru)
    }

    /**
     * This is open but not part of StyleProvider; it uses the same sound as selectQuizResID and
     * selectStudyObjectResID.
     */
    open fun buttonSoundResID(): Int {
        return R.raw.qk_app_button
    }

    override fun selectQuizResID(): Int {
        return R.raw.qk_app_button
    }

    override fun selectStudyObjectResID(): Int {
        return R.raw.qk_app_button
    }

    /**
     * 0 is never a valid Android resource ID, so these five getters name no layout; TripsStyle
     * overrides the two house-ad ones.
     */
    override fun drillHouseAdQuizCategoryLayoutResID(): Int {
        return 0
    }

    override fun drillHouseAdSubjectLayoutResID(): Int {
        return 0
    }

    override fun drillMenuCellNativeAdLayoutResID(): Int {
        return 0
    }

    override fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int {
        return 0
    }

    override fun drillMenuCellNativeAdSubjectLayoutResID(): Int {
        return 0
    }
}
