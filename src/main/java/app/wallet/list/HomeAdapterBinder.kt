/*
 * Building the binder makes the recycler view a vertical linear list whose models are Strings. The
 * layout resolver and onBind both branch on position 0, so each row's layout and binding match.
 * Row 0 gets the title layout and its title text, and every later row gets the info layout and its
 * content text.
 */
package app.wallet.list

import androidx.recyclerview.widget.RecyclerView
import com.belvivia.moss.wallet.databinding.RecyclerItemDeleteAccountAlertInfoBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemDeleteAccountAlertTitleBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

/**
 * The notices before deleting the wallet account: the first row is their title, every other row
 * one notice.
 */
class HomeAdapterBinder(recyclerView: RecyclerView) {

    val adapter: BindingAdapter = recyclerView.linear().setup {
        typePool[kotlin.reflect.typeOf<String>()] = { position ->
            if (position == 0) DeleteAccountAlertTitleLayout(2).invoke(this, position)
            else DeleteAccountAlertInfoLayout(2).invoke(this, position)
        }
        onBind {
            val text = getModel<String>()
            if (modelPosition == 0) {
                getBinding<RecyclerItemDeleteAccountAlertTitleBinding>().title.text = text
            } else {
                getBinding<RecyclerItemDeleteAccountAlertInfoBinding>().content.text = text
            }
        }
    }
}
