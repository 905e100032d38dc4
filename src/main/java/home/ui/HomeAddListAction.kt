/*
 * Serves as both the setup block and the click block for the popup's menu list, and tells the two
 * roles apart by type.
 */
package home.ui

import com.drake.brv.BindingAdapter
import app.adapters.RecyclerBindingHandler
import com.app.android.R
import com.belvivia.moss.home.model.HomeAddItem

/**
 * Type 0 sets up the menu list, any other type handles a click on a menu entry.
 */
class HomeAddListAction(
    val onSelect: (HomeAddItem?) -> Unit,
    val type: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        when (type) {
            0 -> {
                val setup = p1 as BindingAdapter

                setup.addType<HomeAddItem>(R.layout.recycler_item_home_add_item)

                setup.onBind(RecyclerBindingHandler(8) as BindingAdapter.BindingViewHolder.() -> Unit)

                // The click handler is a new instance of this class with type 1 and the same
                // onSelect, so taps on item_tool reach the else branch.
                setup.onClick(R.id.item_tool, block = HomeAddListAction(onSelect, 1) as BindingAdapter.BindingViewHolder.(Int) -> Unit)
            }
            else -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                // The bound model is cast to HomeAddItem? and passed to onSelect; a model of any
                // other type throws ClassCastException.
                onSelect.invoke(holder.getModel<Any?>() as HomeAddItem?)
            }
        }
    }
}
