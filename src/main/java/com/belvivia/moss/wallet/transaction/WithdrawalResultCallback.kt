/*
 * On a successful withdrawal order, opens a fresh TransactionDetailActivity carrying the
 * withdrawal amounts and order id, then sets a result and finishes the current one. Other results
 * and errors do nothing.
 */
package com.belvivia.moss.wallet.transaction

import callback.RequestCallback
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.wallet.model.WithdrawalOrder
import com.belvivia.moss.wallet.model.WithdrawingInformation

class WithdrawalResultCallback(
    val activity: TransactionDetailActivity,
) : RequestCallback {
    override fun onSuccess(result: Any) {
        if (result is WithdrawalOrder) {
            // Each field falls back to an empty string when the activity's withdraw information or
            // that field is null.
            val withdrawingInformation = WithdrawingInformation(
                activity.getWithdrawInformation()?.withdrawAmount ?: "",
                activity.getWithdrawInformation()?.receivedAmount ?: "",
                activity.getWithdrawInformation()?.currency ?: "",
                result.orderId ?: ""
            )
            ActivityIntents.IntentBuilder().run {
                setTargetClass(activity, TransactionDetailActivity::class.java)
                intent.run {
                    putExtra("withdrawingInformation", withdrawingInformation)
                    activity.startActivity(this)
                }
            }
            // The result is set before finish so the caller receives it.
            activity.setResult(125269878 + 1)
            activity.finish()
        }
    }

    override fun onError(error: UiError) {
        return
    }
}
