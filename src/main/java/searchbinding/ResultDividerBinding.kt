/*
 * Wraps the root view of a divider row in the search results. The layout has no child views to
 * look up, so bind only stores the root and cannot fail on a missing id. inflate builds the view
 * tree and passes it to bind, and a forwards to bind as well.
 */
package searchbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.widget.CommonItemView

/** Views of layout/recycler_item_result_divider.xml (a search result row). */
class ResultDividerBinding(
    @JvmField val rootView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ResultDividerBinding {
            val root = inflater.inflate(R.layout.recycler_item_result_divider, parent, false)
            // Nothing is added when parent is null, even with attachToParent true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * No cast is made, so the divider layout may use any View type as its root.
         */
        @JvmStatic
        fun bind(rootView: View): ResultDividerBinding = ResultDividerBinding(
            rootView,
        )

        /** The factory the result rows find by reflection (see androidx.navigation.fragment.o_2). */
        @JvmStatic
        fun a(rootView: View): ResultDividerBinding = bind(rootView)

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
