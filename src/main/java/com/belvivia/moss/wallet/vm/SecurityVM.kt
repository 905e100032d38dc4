/*
 * Fetches the wallet user profile on viewModelScope and publishes it on the inherited
 * mutableEvents. WalletUserProfileCollector caches the profile before sending the success event,
 * and HTTP errors become UiState.Error with the code mapped by ApiError.convert.
 */
package com.belvivia.moss.wallet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import kotlinx.coroutines.launch

class SecurityVM : StateViewModel<WalletUserProfileData>() {

    fun fetchWalletUserProfile() {
        viewModelScope.launch {
            WalletApi.walletUserProfileFlow()
                .catchApiHttpException { e ->
                    mutableEvents.emit(UiState.Error(ApiError.convert(e.code)))
                }
                .collect(WalletUserProfileCollector(this@SecurityVM))
        }
    }

}
