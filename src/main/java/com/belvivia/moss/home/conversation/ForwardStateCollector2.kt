/*
 * Turns forward-send states into UI: loading shows the progress dialog, an error hides it, and a
 * success either reports the send to the parent and closes, or waits on the share upload.
 */
package com.belvivia.moss.home.conversation

import android.os.Bundle
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

class ForwardStateCollector2<T>(private val fragment: ForwardMessageFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value

        when (state) {
            is UiState.Loading<*> -> fragment.showDialog()
            is UiState.Success<*> -> {
                // data must be a Boolean here; false registers a share upload listener that calls
                // sendForward when the upload completes.
                if (state.data as Boolean) {
                    fragment.dismissDialog()
                    val bundle = Bundle()
                    bundle.putBoolean("isSend", true)
                    fragment.parentFragmentManager.setFragmentResult("shareRequestKey", bundle)
                    fragment.dismissAllowingStateLoss()
                } else {
                    fragment.shareFileUploadService?.addShareFileUploadStateListener(ShareUploadStateListener(fragment))
                }
            }

            is UiState.Error<*> -> {
                fragment.dismissDialog()
            }
        }
    }
}
