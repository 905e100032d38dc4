/*
 * A single call sets up the adapter. Finance rows use the fiance ad layout, each bind hands the
 * view holder to a WalletServiceItemHandler built with 1, and a click on the fiance_ad_item view
 * hands the row's itemView to one built with 0. A fresh handler is made for every bind and every
 * click.
 */
package app.wallet.list

import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.wallet.WalletServiceActivity
import com.belvivia.moss.wallet.WalletServiceItemHandler
import com.belvivia.moss.wallet.model.CryptoFinanceData
import com.drake.brv.BindingAdapter

/**
 * Sets up the wallet service list (mode 0): finance rows bound by WalletServiceItemHandler, and a
 * tap on a row opens the wallet's dashboard.
 */
class DiscoverAdClickHandler(private val activity: WalletServiceActivity, private val mode: Int) :
    (BindingAdapter, RecyclerView) -> Unit {

    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<CryptoFinanceData>(R.layout.recycler_item_fiance_ad)
        adapter.onBind { WalletServiceItemHandler(activity, 1).invoke(this) }
        adapter.onClick(R.id.fiance_ad_item) { WalletServiceItemHandler(activity, 0).invoke(itemView) }
    }
}
