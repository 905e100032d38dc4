package app.wallet.list

import androidx.recyclerview.widget.RecyclerView
import com.belvivia.moss.wallet.databinding.RecyclerItemPinCodeCountBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

/**
 * Owns a list adapter plus a selected position that the row bindings can read.
 */
class PositionedAdapterHolder(recyclerView: RecyclerView) {
    @JvmField
    var position = 0

    @JvmField
    val adapter: BindingAdapter

    init {
        recyclerView.linear(RecyclerView.HORIZONTAL)
        // The adapter is built after the recycler is configured, so the setup block sees that
        // configuration. Each row is one digit's dot, filled while its digit is entered.
        adapter = recyclerView.setup {
            typePool[kotlin.reflect.typeOf<Int>()] = { PinCodeCountLayout(2).invoke(this, it) }
            onBind {
                getBinding<RecyclerItemPinCodeCountBinding>().dot.isSelected = modelPosition < this@PositionedAdapterHolder.position
            }
        }
    }

    /**
     * Storing the position before calling the adapter means rows rebound by that call read the new
     * value.
     */
    fun setPosition(position: Int) {
        this.position = position
        adapter.notifyDataSetChanged()
    }
}
