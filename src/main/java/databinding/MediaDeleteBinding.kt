/*
 * Binds layout bottom_sheet_media_delete: a LinearLayout root with delete and cancel TextViews.
 * inflate inflates unattached, adds the root only on request and calls bind. bind resolves each id
 * through need, which throws a named error for the first missing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R

/** Views of layout/bottom_sheet_media_delete.xml. */
class MediaDeleteBinding(
    private val rootView: LinearLayout,
    @JvmField val btnDelete: TextView,
    @JvmField val btnCancel: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): MediaDeleteBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_media_delete, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): MediaDeleteBinding = MediaDeleteBinding(rootView as LinearLayout, need(rootView, R.id.media_delete_confirm), need(rootView, R.id.media_delete_cancel))

        /**
         * The type T is inferred from the constructor parameter, so a wrong view type surfaces as
         * ClassCastException in bind. A missing id throws a NullPointerException whose message
         * carries the id's resource name.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
