/*
 * Contract through which the quiz library asks for its look and feel: cell renderers for challenge
 * lists, drills and HTML menu items; sound, image and layout resource IDs; and a hook to rename
 * the challenge builder class. DefaultStyle implements every method, and QAStyle and TripsStyle
 * change parts of it. Each method is an independent getter, with no required call order.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.feature.HtmlMenuItem
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

interface StyleProvider {
    fun challengeListDeveloperMoreAppsCellRenderer(): QKViewModelCellRenderer<StudyObject>
    fun challengeListHTMLStudyContentCellRenderer(): QKViewModelCellRenderer<StudyObject>
    fun challengeQuestionSoundResID(): Int
    /**
     * Receives the whole challenge so the image can depend on its result level.
     */
    fun challengeResultImageResourceID(challenge: Challenge): Int
    fun challengeResultInterstitialPromoter(): ChallengeResultBuilder.ResultListener
    fun drillChallengeListDeveloperMoreAppsCellRenderer(): QKViewModelCellRenderer<Quiz>
    fun drillChallengeListHTMLStudyContentCellRenderer(): QKViewModelCellRenderer<Quiz>
    /**
     * Supplies the images used for quizzes in the drill challenge list; QAStyle returns an empty
     * array.
     */
    fun drillChallengeListQuizImageResIDs(): IntArray
    fun drillHouseAdQuizCategoryLayoutResID(): Int
    fun drillHouseAdSubjectLayoutResID(): Int
    fun drillMenuCellNativeAdLayoutResID(): Int
    fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int
    fun drillMenuCellNativeAdSubjectLayoutResID(): Int
    fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer<StudyObject>
    fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer<StudyObject>
    fun drillSubjectLayoutResID(): Int
    /**
     * Receives a builder class name and returns the one to use instead.
     */
    fun getChallengeBuilderClass(className: String): String
    fun htmlMenuContentCellRenderer(content: HtmlMenuItem): QKViewModelCellRenderer<StudyObject>
    /**
     * Returns the raw sound IDs the challenge screens play.
     */
    fun requiredSoundResIDs(): IntArray
    fun selectQuizResID(): Int
    fun selectStudyObjectResID(): Int
}
