package wallet

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.e_2
import com.belvivia.moss.wallet.model.MoreItem
import ui.binding.LayoutWalletMoreWindowViewBinding
import app.binding.base.ViewBindings

class MoreWindowView(
    context: Context,
) : ConstraintLayout(context, null) {

    private val binding: LayoutWalletMoreWindowViewBinding
    init {
        // Inflating with this view as root attaches the children, so the lookup below can find the
        // recycler.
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

    fun setItems(items: List<MoreItem>, listener: (MoreItem) -> Unit) {
        val rv = binding.toolWindowRecycler
        e_2.f(rv,false,15)
        // The divider drawable is required; setItems throws if it cannot be loaded.
        val max_height_vertical_space = DefaultDecoration(rv.context).apply {
            val dr = ContextCompat.getDrawable(a,R.drawable.bg_home_add_divider)

            if(dr!=null){
                d = dr
            }else{
                throw IllegalArgumentException("Drawable cannot be find")
            }
        }
        // Decorations accumulate on the recycler, so each setItems call adds another divider set.
        rv.addItemDecoration(max_height_vertical_space)
        e_2.g(rv,MoreItemHandler(0,listener)).models = items
    }
}
