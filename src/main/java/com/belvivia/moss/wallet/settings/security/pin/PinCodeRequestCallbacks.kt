/*
 * Two listeners with identical bodies: success closes every open PIN screen with RESULT_OK through
 * finishFlow, and an error goes to showErrorTip, which also clears the entry.
 */
package com.belvivia.moss.wallet.settings.security.pin

import callback.RequestCallback
import com.belvivia.moss.sdk.model.UiError

/**
 * The outcome of an action signed on the PIN screen: success ends the PIN flow, an error is shown
 * on the screen for another try.
 */
class DisablePinMapper(private val activity: PinCodeActivity) : RequestCallback {
    /**
     * Closes the flow from the static list, not just the screen held here.
     */
    override fun onSuccess(result: Any) {
        PinCodeActivity.finishFlow()
    }

    override fun onError(error: UiError) {
        activity.showErrorTip(error.message.orEmpty())
    }
}

/** Same as DisablePinMapper, for a changed PIN. */
class DisablePinEmitter(private val activity: PinCodeActivity) : RequestCallback {
    override fun onSuccess(result: Any) {
        PinCodeActivity.finishFlow()
    }

    override fun onError(error: UiError) {
        activity.showErrorTip(error.message.orEmpty())
    }
}
