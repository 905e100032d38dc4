package account

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.e_2
import kotlinx.serialization.b0_2

class AccountListBinder(view: RecyclerView) {
    val adapter: BindingAdapter

    /**
     * The list is configured first, then its adapter is created and kept.
     */
    init {
        e_2.f(view, false, 15)
        adapter = e_2.g(view, b0_2(2))
    }
}
