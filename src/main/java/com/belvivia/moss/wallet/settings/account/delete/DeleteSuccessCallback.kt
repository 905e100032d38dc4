package com.belvivia.moss.wallet.settings.account.delete

import callback.RequestCallback
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.wallet.settings.account.delete.result.DeleteWalletAccountResultActivity

/**
 * On successful deletion opens the result screen with code 0 and closes this screen; on errors
 * only the loading indicator is hidden here.
 */
class DeleteSuccessCallback(val activity: DeleteWalletAccountActivity) : RequestCallback {

    override fun onSuccess(result: Any) {
        activity.hideLoading()
        activity.startActivity(
            DeleteWalletAccountResultActivity.Navigator2.createIntent(
                0,
                activity
            ))
        activity.finish()
    }

    override fun onError(error: UiError) {
        activity.hideLoading()
    }

}
