/*
 * Binds layout open_image_fragment_video: a FrameLayout root with close and download ImageViews, a
 * VideoDownloadView and a StandardOpenImageVideoPlayer2. inflate creates the tree unattached, adds
 * it to the parent only when asked, and returns bind's result. bind needs all four views and names
 * the first missing id in its exception.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.media_preview.widget.VideoDownloadView
import com.flyjingfish.openimagefulllib.StandardOpenImageVideoPlayer2

/** Views of layout/open_image_fragment_video.xml. */
class VideoPreviewBinding(
    private val rootView: FrameLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val downloadButton: ImageView,
    @JvmField val downloadView: VideoDownloadView,
    @JvmField val videoPlayer: StandardOpenImageVideoPlayer2,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): VideoPreviewBinding {
            val root = inflater.inflate(R.layout.open_image_fragment_video, parent, false)
            // If parent is null, addView is skipped and the root is returned unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * downloadView is bound from the id preview_download_hint, not a download id. The
         * arguments must stay in constructor order: close, download, hint, player.
         */
        @JvmStatic
        fun bind(rootView: View): VideoPreviewBinding = VideoPreviewBinding(rootView as FrameLayout, need(rootView, R.id.preview_close), need(rootView, R.id.preview_download), need(rootView, R.id.preview_download_hint), need(rootView, R.id.video_player))

        /**
         * Turns a null lookup into a NullPointerException that names the id. A view of another
         * type fails with ClassCastException where bind passes it on.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
