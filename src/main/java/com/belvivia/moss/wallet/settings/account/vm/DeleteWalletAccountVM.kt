/*
 * Backs the wallet account deletion flow: it loads accounts and the wallet user profile in
 * viewModelScope and routes the deletion through a secure action chosen by scene. getPreAuthKey
 * registers a callback with that action and then starts it. deleteWalletAccount hands a result
 * straight to its callback.
 */
package com.belvivia.moss.wallet.settings.account.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.util.catchApiHttpException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import callback.RequestCallback
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletSignReq
import com.belvivia.moss.wallet.settings.account.delete.AuthSceneType
import com.xiaojinzi.component.impl.service.service
import flows.DisableFlows
import verify.SecureActionService

class DeleteWalletAccountVM : StateViewModel<Any>() {

    /**
     * No replay and six buffered slots: values emitted while there is no collector are dropped,
     * and emit suspends only when a slow collector falls more than six values behind.
     */
    val accountsFlow = MutableSharedFlow<UiState<*>>(
        0,
        6,
    )

    fun loadAccounts() {
        viewModelScope.launch {
            loadAccountsBody(this@DeleteWalletAccountVM)
        }
    }

    fun fetchWalletUserProfile() {
        viewModelScope.launch {
            // Both the emitted values and API HTTP errors are ignored here.
            WalletApi.fetchWalletUserProfile()
                .catchApiHttpException { }
                .collect { }
        }
    }

    /**
     * Signs the action of [scene] (here: deleting the wallet account) with the PIN or 2FA code the
     * wallet has; [preAuthKeyCallback] gets the signed action's answer, [callback] its error.
     */
    fun getPreAuthKey(scene: AuthSceneType, preAuthKeyCallback: (Any) -> Unit, callback: RequestCallback) {
        // Returns without calling either callback when the current activity is not a
        // FragmentActivity or no action is found for scene.serviceName.
        val activity = AppContextHolder.currentActivity() as? androidx.fragment.app.FragmentActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val action = service(SecureActionService::class, scene.serviceName) as SecureActionService<WalletSignReq>? ?: return
        action.register(activity, WalletSignReq(), object : RequestCallback {
            override fun onSuccess(result: Any) {
                callback.onSuccess(result)
                preAuthKeyCallback(result)
            }

            override fun onError(error: UiError) {
                callback.onError(error)
            }
        })
        DisableFlows.start(activity, scene.serviceName)
    }

    /** Hands the signed deletion's answer [result] to [callback]. */
    fun deleteWalletAccount(result: Any, callback: RequestCallback) {
        callback.onSuccess(result)
    }
}
