/*
 * Gives a RecyclerView a linear layout manager, a DefaultDecoration drawing the
 * bg_moments_interactive_divider drawable between items, and a BindingAdapter configured by
 * AdapterSetupLambda(12), which adapter keeps.
 */
package app.moments.ui

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.home.adapter.AdapterSetupLambda

class InteractiveDividerBinder(recycler: RecyclerView) {

    val adapter: BindingAdapter

    init {
        recycler.linear()
        val context = recycler.context
        val decoration = DefaultDecoration(context)
        // getDrawable yields null if the drawable can't be resolved; construction then throws
        // IllegalArgumentException before the decoration is added or the adapter set up.
        decoration.divider = ContextCompat.getDrawable(context, R.drawable.bg_moments_interactive_divider)
            ?: throw IllegalArgumentException("Drawable cannot be find")
        recycler.addItemDecoration(decoration)
        adapter = recycler.setup(AdapterSetupLambda(12) as BindingAdapter.(RecyclerView) -> Unit)
    }
}
