/*
 * Binds layout activity_moments_local_preview: a FrameLayout root holding a touch-close container,
 * a background view, a ViewPager2, a touch frame and a toolbar. inflate creates the tree
 * unattached, adds it to a parent only when asked, and passes the root to bind. bind requires all
 * five views and reports the first missing one by its resource name.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.widget.BaseToolbar
import com.flyjingfish.openimagelib.widget.TouchCloseLayout

/** Views of layout/activity_moments_local_preview.xml. */
class MomentsPreviewBinding(
    private val rootView: FrameLayout,
    @JvmField val previewRoot: TouchCloseLayout,
    @JvmField val vBg: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val flTouchView: FrameLayout,
    @JvmField val toolbar: BaseToolbar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): MomentsPreviewBinding {
            val root = inflater.inflate(R.layout.activity_moments_local_preview, parent, false)
            // With a null parent the safe call skips attaching, so no exception is thrown even if
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments are evaluated left to right, so lookups stop at the first missing id. For
         * example, if view_pager is absent, fl_touch_view and the toolbar are never looked up.
         */
        @JvmStatic
        fun bind(rootView: View): MomentsPreviewBinding = MomentsPreviewBinding(rootView as FrameLayout, need(rootView, R.id.preview_root), need(rootView, R.id.v_bg), need(rootView, R.id.view_pager), need(rootView, R.id.fl_touch_view), need(rootView, R.id.moments_preview_toolbar))

        /**
         * When the id is not found, findChildViewById returns null and the elvis branch throws,
         * naming the id.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
