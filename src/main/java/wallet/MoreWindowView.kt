/*
 * Inflates the more-window layout into itself and binds tool_window_recycler by hand. setItems
 * then gives that recycler a linear layout, a divider and a BRV adapter configured by
 * MoreItemHandler, so row clicks reach the caller's listener.
 */
package wallet

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.wallet.model.MoreItem
import com.belvivia.moss.wallet.databinding.LayoutWalletMoreWindowViewBinding
import app.binding.base.ViewBindings

class MoreWindowView(
    context: Context,
) : ConstraintLayout(context, null) {

    private val binding: LayoutWalletMoreWindowViewBinding
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_wallet_more_window_view, this)
        val viewId = R.id.tool_window_recycler
        val view =
            ViewBindings.findChildViewById(this, viewId) as RecyclerView?
        if (view == null) {
            val name = resources.getResourceName(viewId)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        binding =  LayoutWalletMoreWindowViewBinding(this, view)
        this.setBackgroundResource(R.drawable.bg_home_add_window)
    }

    /**
     * Call this once per view, because each call adds another divider decoration on top of earlier
     * ones and installs a new adapter.
     */
    fun setItems(items: List<MoreItem>, listener: (MoreItem) -> Unit) {
        val rv = binding.toolWindowRecycler
        rv.linear()
        val max_height_vertical_space = DefaultDecoration(rv.context).apply {
            val dr = ContextCompat.getDrawable(rv.context, R.drawable.bg_home_add_divider)

            // The drawable is looked up only to confirm it exists, and a missing one throws before
            // any decoration is added.
            if(dr!=null){
                setDrawable(R.drawable.bg_home_add_divider)
            }else{
                throw IllegalArgumentException("Drawable cannot be find")
            }
        }
        rv.addItemDecoration(max_height_vertical_space)
        // setup runs MoreItemHandler in mode 0 with the adapter and the RecyclerView, and the
        // items then become the adapter's models.
        rv.setup { MoreItemHandler(0, listener).invoke(this, it) }.models = items
    }
}
