/*
 * Turns each UiState event from the auth view model into a replacement list of auth items for the
 * fragment's list. A Loading event also shows the loading view, and Success and Error events hide
 * it. An Error event also posts a fragment result to the parent under the fragment's request key.
 * Each event builds a new list from scratch, so only the items of the latest event stay on screen.
 */
package com.belvivia.moss.wallet.settings.auth

import android.os.Bundle
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletAuthItemActionBtn
import com.belvivia.moss.wallet.model.WalletAuthItemActionDisagree
import com.belvivia.moss.wallet.model.WalletAuthItemIcon
import com.belvivia.moss.wallet.model.WalletAuthItemTips
import com.belvivia.moss.wallet.model.WalletAuthStatus
import kotlinx.coroutines.flow.FlowCollector

internal class AuthStateCollector(private val fragment: AuthFragment) : FlowCollector<UiState<*>> {
  override suspend fun emit(value: UiState<*>) {
    when (value) {
      // The Default state leaves the list and the loading view as they are. Any UiState subtype
      // not matched here falls to the empty else branch.
      UiState.Default -> {}
      is UiState.Loading -> {
        // While loading, the list holds four items: the icon, the action button and the disagree
        // action in PROGRESS status, plus the tips row.
        fragment.authList().adapter.models = arrayListOf<Any>().apply {
            this.add(WalletAuthItemIcon(WalletAuthStatus.PROGRESS))

            this.add(WalletAuthItemActionBtn(WalletAuthStatus.PROGRESS))

            this.add(WalletAuthItemActionDisagree(WalletAuthStatus.PROGRESS))

            this.add(WalletAuthItemTips())

          }
        // The loading view is shown only after the list has been replaced.
        ImageUtils.show(fragment.binding.loadingView)
      }

      is UiState.Success<*> -> {
        ImageUtils.hide(fragment.binding.loadingView)
        // On success the list shrinks to two items, the icon and the action button in SUCCESS
        // status, so the disagree action and the tips row disappear.
        fragment.authList().adapter.models = arrayListOf<Any>().apply {
            this.add(WalletAuthItemIcon(WalletAuthStatus.SUCCESS))

            this.add(WalletAuthItemActionBtn(WalletAuthStatus.SUCCESS))

          }
      }

      is UiState.Error -> {
        ImageUtils.hide(fragment.binding.loadingView)
        val requestKey = fragment.requestKey
        val bundle = Bundle()
        // The parent can read the boolean flag under "AuthFragmentResultStatusError" to learn that
        // authorization failed. The list is updated only after the result is posted.
        bundle.putBoolean("AuthFragmentResultStatusError", true)
        fragment.parentFragmentManager.setFragmentResult(requestKey, bundle)
        fragment.authList().adapter.models = arrayListOf<Any>().apply {
            // On failure the list holds three items: the icon, the action button and the disagree
            // action, all in FAILED status, without the tips row.
            this.add(WalletAuthItemIcon(WalletAuthStatus.FAILED))

            this.add(WalletAuthItemActionBtn(WalletAuthStatus.FAILED))

            this.add(WalletAuthItemActionDisagree(WalletAuthStatus.FAILED))
          }
      }
        else -> {}
    }
  }
}
