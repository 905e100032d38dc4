/*
 * Gives typed access to a room row in the search results: inflate creates the row and passes it to
 * bind, which casts the root to LinearLayout and looks up the avatar and name by id; a forwards to
 * bind. Unlike the contact row, it has no description or time view.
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

/** Views of layout/recycler_item_result_room.xml (a search result row). */
class ResultRoomBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val imgAvatar: ImageView,
    @JvmField val tvName: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ResultRoomBinding {
            val root = inflater.inflate(R.layout.recycler_item_result_room, parent, false)
            // With a null parent the row is returned unattached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayout throws ClassCastException; a missing result_avatar or
         * result_name throws NullPointerException from need.
         */
        @JvmStatic
        fun bind(rootView: View): ResultRoomBinding = ResultRoomBinding(
            rootView as LinearLayout,
            need(rootView, R.id.result_avatar),
            need(rootView, R.id.result_name),
        )

        /** The factory the result rows find by reflection (see androidx.navigation.fragment.o_2). */
        @JvmStatic
        fun a(rootView: View): ResultRoomBinding = bind(rootView)

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
