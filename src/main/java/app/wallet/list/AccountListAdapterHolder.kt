/*
 * Gives the RecyclerView a linear layout manager and an adapter configured by AccountListHandler
 * at step 0. selectMode and the optional launcher decide what tapping an account row does.
 */
package app.wallet.list

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import android.content.Intent

class AccountListAdapterHolder(resultLauncher: ActivityResultLauncher<Intent>?, rv: RecyclerView, selectMode: Boolean) {

    val adapter: BindingAdapter

    init {
        rv.linear()
        adapter = rv.setup(AccountListHandler(selectMode, resultLauncher, 0))
    }
}
