/*
 * Sets up a BRV BindingAdapter for the agreement list and sends item clicks back to the fragment.
 * One class does both jobs and the mode picks which. The click handler makes a new instance with
 * mode 1, so the else branch receives the clicked view holder.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.wallet.databinding.RecyclerItemServiceBinding
import com.belvivia.moss.wallet.model.WalletServiceAgreementData

// Mode 0 sets up the agreement list; any other mode handles a click on an item.
class AgreementListSetup(
    val fragment: UserAgreementFragment,
    val mode: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when(mode) {
            0 ->{
                val setup = p1 as BindingAdapter
                val it = p2 as RecyclerView
                setup.addType<WalletServiceAgreementData>(ServiceItemFactory(2))
                setup.onBind {
                    getBinding<RecyclerItemServiceBinding>().title.text = getModel<WalletServiceAgreementData>().title
                }
                // Inside onClick the receiver is the clicked BindingViewHolder. It is passed on as
                // p1, so the cast in the else branch succeeds.
                setup.onClick(R.id.item_service) {
                    AgreementListSetup(fragment, 1).invoke(this, it)
                }
            }
            else -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                UserAgreementFragment.onAgreementItemClick(fragment, holder)
            }
        }
    }
}
