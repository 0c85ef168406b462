/*
 * Combines resource flags with an in-memory activation switch that stays on for the life of the
 * process once activate is called.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object QuestionInquiryFeature {

    private var activated = false

    fun activate() {
        activated = true
    }

    /**
     * True when the resource flag is on or when activate has been called.
     */
    fun isInquiryEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_inquiry_enabled) ||
                activated
    }

    fun isInquiryEnabledAfterActivated(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_inquiry_enabled_after_activated)
    }

    fun isActivated(): Boolean {
        return activated
    }

    fun isShowOnChallengeResult(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_inquiry_is_show_on_challenge_result)
    }

}
