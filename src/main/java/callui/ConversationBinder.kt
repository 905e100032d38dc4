/*
 * Lays a RecyclerView out as a five-column grid of group member call items and keeps its adapter.
 */
package callui

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup

class ConversationBinder(view: RecyclerView) {
    val adapter: BindingAdapter

    init {
        view.grid(5)
        this.adapter = view.setup(ConversationTypeSetup(0) as BindingAdapter.(RecyclerView) -> Unit)
    }
}
