/*
 * Binds the image preview fragment's layout. inflate builds the tree and passes its root to bind,
 * which looks up by id the two photo views, the loading view, and the bottom bar with its download
 * button and origin frame. Any missing id throws with its resource name, and a root that is not a
 * FrameLayout fails the cast.
 */
package z7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.flyjingfish.openimagelib.photoview.PhotoView
import com.flyjingfish.openimagelib.widget.LoadingView

/** Views of layout/fragment_preview_image.xml. */
class PreviewImageBinding(
    private val rootView: FrameLayout,
    @JvmField val ivCoverFg: PhotoView,
    @JvmField val loadingView: LoadingView,
    @JvmField val photoView: PhotoView,
    @JvmField val previewBottom: LinearLayout,
    @JvmField val previewDownload: ImageView,
    @JvmField val previewOrigin: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PreviewImageBinding {
            // attachToRoot is false here; with attachToParent the root is added to parent
            // afterwards, and nothing is added when parent is null.
            val root = inflater.inflate(R.layout.fragment_preview_image, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PreviewImageBinding = PreviewImageBinding(rootView as FrameLayout, need(rootView, R.id.iv_cover_fg), need(rootView, R.id.loading_view), need(rootView, R.id.photo_view), need(rootView, R.id.preview_bottom), need(rootView, R.id.preview_download), need(rootView, R.id.preview_origin))

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
