/*
 * Binds layout view_video_download: a LinearLayout root with a ProgressBar and two TextViews, one
 * for the percentage and one for the size. inflate inflates unattached, adds the root to the
 * parent only on request, and hands it to bind. bind requires all three views, in constructor
 * order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R

/** Views of layout/view_video_download.xml. */
class VideoDownloadBinding(
    private val rootView: LinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val percentText: TextView,
    @JvmField val sizeText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): VideoDownloadBinding {
            val root = inflater.inflate(R.layout.view_video_download, parent, false)
            // Nothing is attached when parent is null, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The ids map in order to progressBar, percentText and sizeText. The first id not found
         * throws through need, and the remaining ones are not looked up.
         */
        @JvmStatic
        fun bind(rootView: View): VideoDownloadBinding = VideoDownloadBinding(rootView as LinearLayout, need(rootView, R.id.video_download_progress), need(rootView, R.id.video_download_percent), need(rootView, R.id.video_download_size))

        /**
         * The type T is inferred from the constructor parameter, so a view of another type throws
         * ClassCastException in bind. A missing view throws with its resource name.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
