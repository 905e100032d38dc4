/*
 * Creates a wallet account. It emits Loading, builds the request and calls the API, then maps the
 * outcome onto vm.mutableEvents: errors as Error via ApiError.convert, and values as Success
 * through SuccessEmitter.
 */
package com.belvivia.moss.wallet.settings.account.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.wallet.model.WalletAccountCreateReq
import com.belvivia.moss.wallet.model.WalletAccountType
import app.wallet.flow.WalletApi

suspend fun createAccountContinuation(
    vm: AccountVM,
    walletId: String,
    accountType: WalletAccountType,
    contact: String,
) {
    vm.mutableEvents.emit(UiState.Loading())

    val req = WalletAccountCreateReq(walletId, accountType.value)
    // An address is sent as given, a pubkey is converted from npub to hex, and other types carry
    // no contact.
    if (accountType == WalletAccountType.ADDRESS) {
        req.contactAddress = contact
    } else if (accountType == WalletAccountType.PUBKEY) {
        req.contactPubkey = EncodingUtils.npubToHex(contact)
    }

    WalletApi.createAccount(req)
        .catchApiHttpException { th ->
            vm.mutableEvents.emit(UiState.Error(ApiError.convert(th)))
        }.collect(SuccessEmitter(vm))
}
