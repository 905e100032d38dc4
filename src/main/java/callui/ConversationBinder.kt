package callui

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.e_2
import com.drake.brv.utils.setup

class ConversationBinder(view: RecyclerView) {
    val adapter: BindingAdapter

    init {
        // Applies list configuration before setup so the adapter is attached to an already
        // configured view.
        e_2.e(5, view)
        // Kind 0 registers the incoming group callee type.
        this.adapter = view.setup(ConversationTypeSetup(0) as BindingAdapter.(RecyclerView) -> Unit)
    }
}
