/*
 * Gives the RecyclerView a linear layout, then sets up a BRV adapter that renders SimpleUser
 * models with the item_account layout.
 */
package account

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup


class AccountListBinder(view: RecyclerView) {
    val adapter: BindingAdapter

    init {
        view.linear()
        adapter = view.setup { addType<SimpleUser>(AccountItemLayout(2)) }
    }
}
