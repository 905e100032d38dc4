/*
 * Receives the outcome of the pre-auth step. Success only hides the loading indicator. Any error
 * other than the three wallet verification types opens the result screen with code 1 and closes
 * this screen.
 */
package com.belvivia.moss.wallet.settings.account.delete

import callback.RequestCallback
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.wallet.settings.account.delete.result.DeleteWalletAccountResultActivity

class DeleteFlowCallback(val activity: DeleteWalletAccountActivity) : RequestCallback {

    override fun onSuccess(result: Any) {
        activity.hideLoading()
    }

    override fun onError(error: UiError) {
        activity.hideLoading()
        // These three errors stop here with only the loading indicator hidden, so the user stays
        // on this screen.
        if (error is ApiError.WalletMfaInvalidError) {
            return
        } else if (error is ApiError.WalletSafeCheckFailedError) {
            return;
        } else if (error is ApiError.WalletVerifyFastError) {
            return
        }
        activity.startActivity(DeleteWalletAccountResultActivity.Navigator2.createIntent(1, activity))
        activity.finish()
    }
}
