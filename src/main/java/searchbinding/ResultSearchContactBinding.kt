/*
 * Binds a search result row whose content is one CommonItemView inside a FrameLayout root. inflate
 * builds the row and passes it to bind, which casts the root and looks the item view up by
 * result_search_contact; a is another entry point to bind.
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

/** Views of layout/recycler_item_result_search_contact.xml (a search result row). */
class ResultSearchContactBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val searchContactView: CommonItemView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ResultSearchContactBinding {
            val root = inflater.inflate(R.layout.recycler_item_result_search_contact, parent, false)
            // A null parent leaves the row unattached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a FrameLayout throws ClassCastException, and a missing
         * result_search_contact child throws NullPointerException from need with the resource
         * name.
         */
        @JvmStatic
        fun bind(rootView: View): ResultSearchContactBinding = ResultSearchContactBinding(
            rootView as FrameLayout,
            need(rootView, R.id.result_search_contact),
        )

        /** The factory the result rows find by reflection (see androidx.navigation.fragment.o_2). */
        @JvmStatic
        fun a(rootView: View): ResultSearchContactBinding = bind(rootView)

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
