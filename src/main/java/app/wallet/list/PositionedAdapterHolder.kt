package app.wallet.list

import androidx.emoji2.emojipicker.RecyclerSetupBlock
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.RecyclerUtilsKt

/**
 * Owns a list adapter plus a selected position that the row bindings can read.
 */
class PositionedAdapterHolder(recyclerView: RecyclerView) {
    @JvmField
    var position = 0

    @JvmField
    val adapter: BindingAdapter

    init {
        RecyclerUtilsKt.f(recyclerView, false, 14)
        // The adapter is built after the recycler is configured, so the setup block sees that
        // configuration.
        adapter = RecyclerUtilsKt.setup(recyclerView, RecyclerSetupBlock(this, 7))
    }

    /**
     * Storing the position before calling the adapter means rows rebound by that call read the new
     * value.
     */
    fun setPosition(position: Int) {
        this.position = position
        adapter.g()
    }
}
