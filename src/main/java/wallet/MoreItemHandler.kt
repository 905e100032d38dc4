/*
 * Acts as both the BRV setup block and the row click handler for MoreItem lists, with position
 * choosing the mode. Mode 0 configures the adapter, and any other value passes the clicked row's
 * MoreItem to listener. Both modes return Unit.
 */
package wallet

import androidx.recyclerview.widget.RecyclerView
import com.belvivia.moss.base.util.setStartDrawable
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.RecyclerItemWalletMoreBinding
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.wallet.model.MoreItem
import kotlin.reflect.typeOf

class MoreItemHandler(private val position:Int,private val listener: (MoreItem) -> Unit) : (Any, Any) -> Any {
    override fun invoke(binding: Any, rv: Any): Any {
        when (position){
            0-> {
                binding as BindingAdapter
                val recycler = rv as RecyclerView
                // Interface types are registered in interfacePool and classes in typePool, and
                // both resolvers give recycler_item_wallet_more.
                if (java.lang.reflect.Modifier.isInterface(MoreItem::class.java.modifiers)) {
                    binding.interfacePool[typeOf<MoreItem>()] = MoreItemLayout(2)
                } else {
                    binding.typePool[typeOf<MoreItem>()] = MoreWindowLayout(2)
                }
                // The row binding of app/adapters/RecyclerBindingHandler kind 5 (that file is not built yet).
                binding.onBind {
                    val item = getModel<MoreItem>()
                    val itemBinding = getBinding<RecyclerItemWalletMoreBinding>()
                    itemBinding.title.text = item.title.getStr()
                    itemBinding.title.setStartDrawable(item.icon)
                }
                // A click on item_tool re-enters this class in mode 1, with the view holder as
                // receiver and the clicked view id as the second argument.
                binding.onClick(R.id.item_tool) { MoreItemHandler(1, listener).invoke(this, it) }
            }
            else->{
                val holder = binding as BindingAdapter.BindingViewHolder
                // In this mode the second argument is the clicked view id, not a RecyclerView.
                rv as Int
                listener(holder.getModel<Any?>() as MoreItem)
            }
        }
        return Unit
    }
}
