/*
 * Finds the avatar preview's container and toolbar once and keeps them. inflate passes the
 * inflated root to bind, and bind fails with the name of any required view it cannot find.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.widget.BaseToolbar

/** Views of layout/activity_avatar_preview.xml. */
class AvatarPreviewBinding(
    private val rootView: FrameLayout,
    @JvmField val previewContainer: FrameLayout,
    @JvmField val toolbar: BaseToolbar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AvatarPreviewBinding {
            val root = inflater.inflate(R.layout.activity_avatar_preview, parent, false)
            // If attachToParent is true but parent is null, nothing is attached and the unattached
            // root is still bound.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AvatarPreviewBinding =
            AvatarPreviewBinding(rootView as FrameLayout, need(rootView, R.id.preview_container), need(rootView, R.id.toolbar))

        /**
         * findChildViewById searches the children of root, not root itself. A miss throws an
         * exception naming the id.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
