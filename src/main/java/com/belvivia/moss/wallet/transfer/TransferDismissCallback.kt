/*
 * A request callback that does nothing on success and only hides the transfer screen's loading
 * indicator on error.
 */
package com.belvivia.moss.wallet.transfer

import callback.RequestCallback
import com.belvivia.moss.sdk.model.UiError

class TransferDismissCallback(private val activity: TransferActivity) : RequestCallback {
    override fun onSuccess(result: Any) {}
    override fun onError(error: UiError) {
        activity.dismissLoading()
    }
}
