/*
 * Drives the report bottom sheet from the request state. Loading shows the loading state, and
 * success and error each hide it, close the sheet and show a toast.
 */
package com.belvivia.moss.home.conversation.profile

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ToastUtils
import com.belvivia.moss.sdk.model.UiState
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

// Reflects the report request state in the bottom sheet.
internal class ReportStateCollector(val fragment: ReportBottomSheetFragment) : FlowCollector<UiState<Boolean>> {
    override suspend fun emit(value: UiState<Boolean>) {
        // Any other state changes nothing, and the Boolean carried by Success is never read.
        if (value is UiState.Loading<*>) {
            fragment.showLoading()
        } else if (value is UiState.Success<*>) {
            fragment.hideLoading()
            fragment.dismiss()
            ToastUtils.showSuccess(R.string.universal_done_button)
        } else if (value is UiState.Error<*>) {
            // Unlike the success path, this one shows the toast before it dismisses the sheet.
            fragment.hideLoading()
            Toaster.show(R.string.toast_network_error)
            fragment.dismiss()
        }
    }
}
