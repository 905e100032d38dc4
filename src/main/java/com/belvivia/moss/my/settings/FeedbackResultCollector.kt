/*
 * Turns feedback submission results into UI. Success hides loading, goes back, and opens the
 * success screen; error code 4803 shows the limit toast; any other state is ignored.
 */
package com.belvivia.moss.my.settings

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.sdk.model.UiState
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

internal class FeedbackResultCollector(val activity: FeedbackActivity)  :
    FlowCollector<UiState<*>> {


    override suspend fun emit(value: UiState<*>) {
        when (value) {
            is UiState.Success -> {
                activity.hideLoading()
                // Back navigation is triggered before the success screen is started, so the new
                // screen opens on top of the back result.
                activity.onBackPressed()
                val builder = ActivityIntents.IntentBuilder()
                builder.setTargetClass(activity, FeedbackSuccessActivity::class.java)
                activity.startActivity(builder.intent)
            }

            is UiState.Error -> {
                activity.hideLoading()
                // Errors with any other code only hide the loading indicator and show no message.
                if (value.e.code == 4803) {
                    Toaster.show(R.string.settings_feedback_limit_popup)
                }
            }

            else -> {}
        }
    }
}
