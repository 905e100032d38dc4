/*
 * Gives a RecyclerView a linear layout manager and a BindingAdapter configured by DiscoverSetup,
 * which receives this binder and the DiscoverFragment; adapter keeps what setup returns. A static
 * helper writes text into a TextView with its characters spread apart.
 */
package app.moments.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.moments.ui.moments.DiscoverFragment
import java.io.IOException

class DiscoverRecyclerBinder(
    recycler: RecyclerView,
    fragment: DiscoverFragment
) {

    val adapter: BindingAdapter

    init {
        recycler.linear()
        // DiscoverSetup is built from this binder while adapter is still unassigned, so adapter
        // holds a value only after setup returns.
        adapter = recycler.setup(DiscoverSetup(this, fragment))
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun setSpacedText(view: TextView, text: String) {
            val sequence = buildString {
                append("")
                // Three spaces go before every character except the first, so "abc" becomes "a   b
                // c", and empty text leaves the view empty.
                text.onEachIndexed { index, c ->
                    if (index > 0) {
                        append("   ")
                    }
                    append(c)
                }
                append("")
            }
            view.text = sequence
        }
    }
}
