package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.R

/**
 * The type Left question bar button item.
 */
abstract class LeftQuestionBarButtonItem {
    /**
     * Where the status is still null, handleClick reports the click as unhandled.
     */
    enum class Status {
        BACK_BUTTON,
        DISABLED,
        ENABLED
    }

    private var status: Status? = null

    abstract fun getEnabledIconResource(): Int

    /**
     * Handle click boolean.
     *
     * @param challengeActivity the challenge activity
     * @return the boolean
     */
    fun handleClick(challengeActivity: ChallengeActivity): Boolean {
        // BACK_BUTTON and DISABLED both consume the click, but only BACK_BUTTON acts on it. A null
        // status (updateStatus never called) returns false.
        return when (status) {
            Status.BACK_BUTTON -> {
                challengeActivity.finish()
                true
            }

            Status.ENABLED -> {
                handleEnabledClick(challengeActivity)
            }

            Status.DISABLED -> {
                true
            }

            null -> {
                false
            }
        }
    }

    /**
     * Handle enabled click boolean.
     *
     * @param challengeActivity the challenge activity
     * @return the boolean
     */
    abstract fun handleEnabledClick(challengeActivity: ChallengeActivity): Boolean

    /**
     * Update status.
     *
     * @param challengeActivity the challenge activity
     * @param newStatus            the status
     */
    fun updateStatus(challengeActivity: ChallengeActivity, newStatus: Status) {
        // Stored before the bar is updated, so a click after this call dispatches on the new
        // status.
        status = newStatus
        when (newStatus) {
            Status.BACK_BUTTON -> challengeActivity.supportActionBar?.setHomeAsUpIndicator(0)

            Status.ENABLED -> challengeActivity.supportActionBar?.setHomeAsUpIndicator(getEnabledIconResource())

            Status.DISABLED -> challengeActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_blank_24dp)
        }
    }
}
