/*
 * Gives the wallet service screen's RecyclerView a vertical linear layout and a BindingAdapter
 * configured by DiscoverAdClickHandler in mode 0, and exposes that adapter.
 */
package app.wallet.list

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.wallet.WalletServiceActivity

class WalletServiceListBinder(activity: WalletServiceActivity, recyclerView: RecyclerView) {
    val adapter: BindingAdapter
    init {
        recyclerView.linear()
        adapter = recyclerView.setup(DiscoverAdClickHandler(activity, 0))
    }
}
