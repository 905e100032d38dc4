/*
 * Shows the authorization rows through AuthFragmentBinder and starts opening the wallet as soon as
 * the data loads. The binder's button clicks come back through onAction, which does one of three
 * things. On success it reports to the parent fragment manager under the request key. While
 * opening is in progress it ignores the click. Otherwise it calls auth again.
 */
package com.belvivia.moss.wallet.settings.auth

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseLazyViewModelFragment
import com.belvivia.moss.wallet.databinding.AuthFragmentBinding
import com.belvivia.moss.wallet.model.WalletAuthItemActionBtn
import com.belvivia.moss.wallet.model.WalletAuthItemActionDisagree
import com.belvivia.moss.wallet.model.WalletAuthItemIcon
import com.belvivia.moss.wallet.model.WalletAuthItemTips
import com.belvivia.moss.wallet.model.WalletAuthStatus
import com.belvivia.moss.wallet.settings.auth.vm.AuthVM
import kotlinx.coroutines.launch

/**
 * Opens the user's wallet once the agreements are signed: the state (opening, open, failed) and its
 * action. Done reports "resultAuthOk" to the page; a failure can be tried again.
 */
class AuthFragment : BaseLazyViewModelFragment<AuthVM, AuthFragmentBinding>() {

    /**
     * Created on first use by authList, which needs the binding to be ready by then.
     */
    private var list: AuthFragmentBinder? = null

    val requestKey: String
        get() = arguments?.getString("requestKey").orEmpty()

    override fun createBinding(): AuthFragmentBinding = AuthFragmentBinding.inflate(layoutInflater)

    override fun createViewModel(): AuthVM = ViewModelProvider(this)[AuthVM::class.java]

    fun authList(): AuthFragmentBinder = list ?: AuthFragmentBinder(this, binding.recyclerView).also { list = it }

    override fun loadData() {
        // All four rows start in NORMAL, so the status row shows the progress text and the action
        // button shows the start text and is enabled.
        authList().adapter.models = listOf(
            WalletAuthItemIcon(WalletAuthStatus.NORMAL),
            WalletAuthItemActionBtn(WalletAuthStatus.NORMAL),
            WalletAuthItemActionDisagree(WalletAuthStatus.NORMAL),
            WalletAuthItemTips(),
        )
        lifecycleScope.launch { AuthLoadDataRoutine(this@AuthFragment).run() }
        viewModel.auth()
    }

    /** The action of a state: done reports the open wallet, a failure or a new page opens it again. */
    fun onAction(status: WalletAuthStatus) {
        when (status) {
            // The key comes from the arguments; UserAgreementActivity passes its own REQUEST_KEY,
            // and on resultAuthOk it finishes with RESULT_OK.
            WalletAuthStatus.SUCCESS -> parentFragmentManager.setFragmentResult(requestKey, Bundle().apply { putBoolean("resultAuthOk", true) })
            WalletAuthStatus.PROGRESS -> Unit
            else -> viewModel.auth()
        }
    }
}
