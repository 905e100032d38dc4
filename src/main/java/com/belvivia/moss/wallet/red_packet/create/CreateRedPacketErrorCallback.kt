/*
 * Request callback that only hides the activity's loading indicator on error and ignores a
 * successful result.
 */
package com.belvivia.moss.wallet.red_packet.create

import callback.RequestCallback
import com.belvivia.moss.sdk.model.UiError

internal class CreateRedPacketErrorCallback(
    private val activity: CreateRedPacketActivity,
) : RequestCallback {
    override fun onSuccess(result: Any) {

    }

    override fun onError(error: UiError) {
        activity.hideLoading()
    }
}
