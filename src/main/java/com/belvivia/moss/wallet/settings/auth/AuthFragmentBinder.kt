/*
 * Builds a one-column list with four row kinds, each bound by its model type. The shared
 * action-button click becomes either a call back to the fragment or a close of the activity. The
 * status model decides both the status text and the button's text and enabled state, so the rows
 * follow whatever models the adapter holds.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.recyclerview.widget.RecyclerView
import app.wallet.list.AuthActionItemLayout
import app.wallet.list.AuthStatusItemLayout2
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.RecyclerItemEmptyBinding
import com.belvivia.moss.wallet.databinding.RecyclerWalletAuthItemActionBinding
import com.belvivia.moss.wallet.databinding.RecyclerWalletAuthItemStatusBinding
import com.belvivia.moss.wallet.model.WalletAuthItemActionBtn
import com.belvivia.moss.wallet.model.WalletAuthItemActionDisagree
import com.belvivia.moss.wallet.model.WalletAuthItemIcon
import com.belvivia.moss.wallet.model.WalletAuthItemTips
import com.belvivia.moss.wallet.model.WalletAuthStatus
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

/** The rows of the wallet authorization page: its state, its action, cancel and the tips. */
class AuthFragmentBinder(fragment: AuthFragment, recyclerView: RecyclerView) {

    /** Spins while the wallet is being opened; the animation of ActionDispatcher kind 13 reads it. */
    var icon: android.widget.ImageView? = null

    val adapter: BindingAdapter = recyclerView.linear().setup {
        addType<WalletAuthItemIcon>(AuthStatusItemLayout2(2))
        addType<WalletAuthItemActionBtn>(AuthActionItemLayout(2))
        addType<WalletAuthItemActionDisagree>(AuthActionItemLayout(2))
        // The tips row reuses the empty-list layout and only fills its text.
        addType<WalletAuthItemTips>(R.layout.recycler_item_empty)
        onBind {
            when (val model = getModel<Any?>()) {
                is WalletAuthItemIcon -> getBinding<RecyclerWalletAuthItemStatusBinding>().apply {
                    // The binding also has a field named icon, so the qualified name is needed to
                    // store the view in this class; it is overwritten on every bind and holds the
                    // last bound status row.
                    this@AuthFragmentBinder.icon = icon
                    // SUCCESS and FAILED get their own text; any other status, such as NORMAL or
                    // PROGRESS, shows the progress text.
                    statusText.text = getStr(
                        when (model.status) {
                            WalletAuthStatus.SUCCESS -> R.string.crypto_wallet_tokark_auth_status_success
                            WalletAuthStatus.FAILED -> R.string.crypto_wallet_tokark_auth_status_failed
                            else -> R.string.crypto_wallet_tokark_auth_status_progress
                        }
                    )
                }
                is WalletAuthItemActionBtn -> getBinding<RecyclerWalletAuthItemActionBinding>().actionButton.apply {
                    // The button is disabled only while the status is PROGRESS, matching onAction,
                    // which ignores that status.
                    isEnabled = model.status != WalletAuthStatus.PROGRESS
                    text = getStr(
                        when (model.status) {
                            WalletAuthStatus.SUCCESS -> R.string.crypto_wallet_general_i_got_it_btn
                            WalletAuthStatus.FAILED -> R.string.crypto_wallet_tokark_auth_retry_btn
                            else -> R.string.crypto_wallet_tokark_auth_start_btn
                        }
                    )
                }
                is WalletAuthItemActionDisagree -> getBinding<RecyclerWalletAuthItemActionBinding>().actionButton.text =
                    getStr(R.string.universal_cancel_button)
                is WalletAuthItemTips -> getBinding<RecyclerItemEmptyBinding>().emptyText.text =
                    getStr(R.string.crypto_wallet_tokark_auth_tips)
            }
        }
        // The action and cancel rows share this view id, so the model type decides: the action row
        // passes its status to the fragment, and cancel finishes the whole activity.
        onClick(R.id.wallet_auth_action) {
            when (val model = getModel<Any?>()) {
                is WalletAuthItemActionBtn -> fragment.onAction(model.status)
                is WalletAuthItemActionDisagree -> fragment.activity?.finish()
            }
        }
    }
}
