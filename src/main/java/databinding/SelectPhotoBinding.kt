/*
 * Binds layout bottom_sheet_select_photo: a LinearLayout root with four TextViews, for album,
 * save, scan and cancel. inflate creates the tree unattached, optionally adds it to a parent, then
 * calls bind. bind needs all four views and throws naming the first one missing.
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

/** Views of layout/bottom_sheet_select_photo.xml. */
class SelectPhotoBinding(
    private val rootView: LinearLayout,
    @JvmField val tvAlbum: TextView,
    @JvmField val tvSave: TextView,
    @JvmField val tvScan: TextView,
    @JvmField val tvCancel: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SelectPhotoBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_select_photo, parent, false)
            // The safe call turns a null parent into a no-op, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The four ids are resolved left to right, in constructor order. If select_photo_save is
         * missing, the error names it, and the scan and cancel ids are never looked up.
         */
        @JvmStatic
        fun bind(rootView: View): SelectPhotoBinding = SelectPhotoBinding(rootView as LinearLayout, need(rootView, R.id.select_photo_album), need(rootView, R.id.select_photo_save), need(rootView, R.id.select_photo_scan), need(rootView, R.id.select_photo_cancel))

        /**
         * The elvis branch runs only when the lookup returns null. Its message uses the resource
         * name rather than the raw number.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
