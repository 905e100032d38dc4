/*
 * Turns each wallet data state into the dashboard's mixed item list, held in the activity's tips
 * holder. Loading shows the spinner. An error hides it and replaces the whole list with a single
 * error item. Success hides it, rebuilds the balance header near the top and then rebuilds the
 * asset section at the end. Each change is shown by reassigning the same list to the adapter's
 * models.
 */
package com.belvivia.moss.wallet

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.PriceUtils
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.model.WalletAssetHeader
import com.belvivia.moss.wallet.model.WalletData
import com.belvivia.moss.wallet.model.WalletHomeHeader
import com.belvivia.moss.wallet.model.WalletHomeSecurityTip
import kotlinx.coroutines.flow.FlowCollector

internal class WalletDashboardStateCollector<T>(val activity: WalletDashboardActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (val state = value as UiState<*>) {
            is UiState.Loading -> {
                activity.showLoading(true)
            }
            is UiState.Error -> {
                activity.hideLoading()
                // Only a wallet maintenance error is shown as itself; every other error is
                // replaced by a fresh NetworkError item.
                if(state.e is ApiError.WalletMaintenanceError){
                    activity.apply{
                        val error = state.e as ApiError.WalletMaintenanceError
                        tips?.let {tips->
                            tips.tips.clear()
                            tips.tips.add(error)
                            tips.adapter.models = tips.tips
                        }
                    }
                }else{
                    activity.tips?.apply {
                        val error = ApiError.NetworkError()
                        tips.clear()
                        tips.add(error)
                        adapter.models = tips
                    }
                }
            }
            is UiState.Success -> {
                activity.apply {
                    hideLoading()
                    val user = UserProfileManager.currentUser
                    val profile = UserProfileManager.getCurrentUser()
                    tips?.apply {
                        val prefix = (state.data as WalletData).currencyPrefix
                        val amount = (state.data as WalletData).valueFormatted
                        // A null profile or npub yields an empty string, so the header always gets
                        // a non-null third argument.
                        val header = WalletHomeHeader(prefix,amount,profile?.npub?:"")
                        tips.run {
                            // Removing the old header first stops repeated successes from stacking
                            // headers.
                            removeIf { it is WalletHomeHeader }
                            // Keeps a leading security tip on top. With [SecurityTip, AssetHeader]
                            // the header goes to index 1. An empty list, or one starting with
                            // anything else, puts it at index 0.
                            val ds = if (this.getOrNull(0) is WalletHomeSecurityTip) 1 else 0
                            add(ds, header)
                        }
                        adapter.models = tips
                    }

                    val filteredAssets = (state.data as WalletData).assets.filter { asset ->
                        if (profile?.isWalletHideZero == true) {
                            // With the hide-zero setting on, a balance string that parses to 0.0
                            // drops the asset; a null profile keeps every asset.
                            PriceUtils.priceStrToDouble(asset.balance) > 0.0
                        } else {
                            true
                        }
                    }
                    tips?.apply {
                        tips.run {
                            // Clears the previous asset section so each emission rebuilds it
                            // rather than appending duplicates.
                            removeIf { it is WalletAssetHeader || it is WalletAsset }
                            val assetHeader = WalletAssetHeader(
                                R.drawable.ic_wallet_assets,
                                R.string.crypto_wallet_homepage_asset_list
                            )
                            add(assetHeader)
                            if (filteredAssets.isEmpty()) {
                                val tips =
                                    R.string.crypto_wallet_homepage_asset_list_empty_tip
                                // The empty-list tip is added as its plain Int string resource id,
                                // not as a model object.
                                add(tips)
                            } else {
                                addAll(filteredAssets)
                            }
                        }
                        adapter.models = tips
                    }
                }
            }
            else -> {}
        }


    }

}
