/*
 * Handles UiState values from the submit flow. It shows the dialog while loading and toasts the
 * error message on failure. On success it closes the screen in one of two ways, chosen by
 * isUpdate.
 */
package com.belvivia.moss.wallet.settings.auth

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.belvivia.moss.sdk.model.UiState
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

class SubmitStateCollector<T: Any?>(private val fragment: UserAgreementFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as UiState<*> 
        when {
            state is UiState.Loading -> fragment.showDialog()
            state == UiState.Default -> {}
            state is UiState.Error -> {
                fragment.dismissDialog()
                Toaster.show(state.e.message)
            }
            state is UiState.Success -> {
                fragment.dismissDialog()
                // If isUpdate is true, the host activity gets RESULT_OK and finishes. If the
                // activity is null, both calls are skipped.
                when {
                    (fragment.isUpdate) -> {
                        fragment.activity?.setResult(Activity.RESULT_OK)
                        fragment.activity?.finish()
                    }
                    else -> {
                        val requestKey = fragment.requestKey
                        val result = Bundle().apply {
                            putBoolean("resultAgreementOk", true)
                        }
                        // Otherwise the fragment pops the parent back stack and then posts
                        // resultAgreementOk = true under requestKey.
                        fragment.parentFragmentManager.popBackStack()
                        fragment.setFragmentResult(requestKey, result)
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
