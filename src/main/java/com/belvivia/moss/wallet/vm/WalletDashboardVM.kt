/*
 * Loads the dashboard in two independent coroutines: the wallet for the default symbol and the
 * user profile. Each result is written to its cache (WalletCache, UserProfileCache) before its
 * StateFlow moves to Success. A failure in one fetch leaves the other's state untouched.
 */
package com.belvivia.moss.wallet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import com.belvivia.moss.wallet.model.WalletData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import wallet.cache.WalletCache
import wallet.cache.WalletConfigCache

/**
 * The dashboard's data: the wallet with its assets in the user's currency, and the security
 * profile for the tips. Both hold their latest state for screens that come back.
 */
class WalletDashboardVM : StateViewModel<Any>() {

    /**
     * Starts at Default so the UI can tell "never loaded" apart from Loading. As a StateFlow it
     * keeps only the latest value and drops equal repeats.
     */
    val walletData = MutableStateFlow<UiState<WalletData>>(UiState.Default)

    val userProfile = MutableStateFlow<UiState<WalletUserProfileData>>(UiState.Default)

    fun loadData() {
        viewModelScope.launch {
            // Set before the fetch so a reload shows Loading even after an earlier Success.
            walletData.value = UiState.Loading()
            WalletApi.fetchWallet(WalletConfigCache.getDefaultSymbol())
                .catchApiHttpException { walletData.value = UiState.Error(ApiError.convert(it)) }
                .collect {
                    WalletCache.setCurrent(it)
                    walletData.value = UiState.Success(it)
                }
        }
        // The profile has no Loading step. It keeps its previous value until this fetch succeeds
        // or fails.
        viewModelScope.launch {
            WalletApi.fetchWalletUserProfile()
                .catchApiHttpException { userProfile.value = UiState.Error(ApiError.convert(it)) }
                .collect {
                    // Saved before the state changes, so code reacting to Success can read the
                    // profile from UserProfileCache.
                    UserProfileCache.save(it)
                    userProfile.value = UiState.Success(it)
                }
        }
    }
}
