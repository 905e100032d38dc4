/*
 * inflate creates the preview layout without attaching it, adds it to the parent if asked, and
 * hands it to bind. bind looks up each required view by id. A missing view throws with its
 * resource name, so a layout change that drops or renames one fails at bind time.
 */
package previewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.flyjingfish.openimagelib.widget.TouchCloseLayout

/** Views of layout/activity_open_image_preview.xml. */
class ActivityPreviewBinding(
    private val rootView: TouchCloseLayout,
    @JvmField val vBg: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val flTouchView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): TouchCloseLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityPreviewBinding {
            // Inflated with attachToRoot false, so the parent only supplies layout params; the
            // root is added on the next line if requested.
            val root = inflater.inflate(R.layout.activity_open_image_preview, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityPreviewBinding = ActivityPreviewBinding(rootView as TouchCloseLayout, need(rootView, R.id.v_bg), need(rootView, R.id.view_pager), need(rootView, R.id.fl_touch_view))

        /**
         * findChildViewById searches the root's descendants for the id.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
