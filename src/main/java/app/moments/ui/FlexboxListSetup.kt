/*
 * Gives a RecyclerView a flexbox layout manager, then sets up a BindingAdapter with
 * MomentsLikeBinder and exposes it as adapter as soon as the object is built.
 */
package app.moments.ui

import androidx.appcompat.app.AppCompatActivity as o_2
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager

class FlexboxListSetup(
    recyclerView: RecyclerView,
    activity: o_2
) {
    val adapter: BindingAdapter = recyclerView
        .apply {
            layoutManager = FlexboxLayoutManager(activity)
        }
        .setup(MomentsLikeBinder(activity, 0))
}
