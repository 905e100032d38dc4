/*
 * Maps each UiState from the load flow onto the fragment's progress dialog. On success it hands
 * the response to submitAgreements and stores the returned list in the shared holder.
 */
package com.belvivia.moss.wallet.settings.auth

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletServiceAgreementData
import com.belvivia.moss.wallet.model.WalletServiceAgreementDataRes
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class LoadStateCollector<T: Any?>(private val fragment: UserAgreementFragment, private val listHolder: Ref.ObjectRef<List<Int>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a UiState fails this cast with ClassCastException. Default is
        // matched by equality and leaves the dialog as it is, while Error only dismisses the
        // dialog and shows no message.
        val state = value as UiState<*> 
        when {
            state is UiState.Loading -> fragment.showDialog()
            state == UiState.Default -> {}
            state is UiState.Error -> fragment.dismissDialog()
            state is UiState.Success -> {
                fragment.dismissDialog()
                // The converted list is shared with the caller through the holder.
                val agreements = fragment.submitAgreements(state.data as WalletServiceAgreementDataRes)
                listHolder.element = agreements
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
