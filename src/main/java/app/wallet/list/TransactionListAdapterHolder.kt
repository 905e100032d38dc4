/*
 * Gives the RecyclerView a linear layout manager and hands the BRV setup block's receiver and
 * argument to WalletClickHandler, built with the activity and step 2.
 */
package app.wallet.list

import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

class TransactionListAdapterHolder(activity: BaseActivity<*, *>, rv: RecyclerView) {

    val adapter: BindingAdapter

    init {
        rv.linear()
        adapter = rv.setup { WalletClickHandler(activity, 2).invoke(this, it) }
    }
}
