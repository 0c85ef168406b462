package jp.co.renmeto.app_kit.ad

/**
 * Every callback defaults to doing nothing, so subclasses override only what they need. The error
 * code constants are values passed to onAdFailedToLoad.
 */
abstract class AdListener {
    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_INVALID_REQUEST = 3
        const val ERROR_CODE_NO_FILL = 4
    }

    /**
     * Called when an ad is closed.
     */
    open fun onAdClosed() {
    }

    /**
     * Called if an ad loading or reloading finished without any ads available
     */
    open fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
    }

    /**
     * Called when an ad is loaded or reloaded successfully
     */
    open fun onAdLoaded() {
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    open fun onAdOpened() {
    }

    open fun onAdClicked() {
    }

    open fun onAdLeftApplication() {
    }

    open fun onAdCompleted() {
    }

}
