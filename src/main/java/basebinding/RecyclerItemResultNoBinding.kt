/*
 * inflate always inflates unattached, adds the root to the parent itself only when asked, and then
 * goes through bind. bind casts the root to FrameLayout and looks up the result_no child. A
 * missing child throws NullPointerException with the id's resource name. a simply returns what
 * bind returns.
 */
package basebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.widget.EmptyView

/** Views of layout/recycler_item_result_no.xml (the "no result" row of search). */
class RecyclerItemResultNoBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val noResultView: EmptyView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RecyclerItemResultNoBinding {
            // Inflating with false and adding by hand gives the same inflation whether or not the
            // caller attaches. With a null parent, attachToParent has no effect.
            val root = inflater.inflate(R.layout.recycler_item_result_no, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): RecyclerItemResultNoBinding =
            RecyclerItemResultNoBinding(rootView as FrameLayout, need(rootView, R.id.result_no))

        /** The factory the result rows find by reflection (see androidx.navigation.fragment.o_2). */
        @JvmStatic
        fun a(rootView: View): RecyclerItemResultNoBinding = bind(rootView)

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
