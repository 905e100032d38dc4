/*
 * Binds the QR scan screen's layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up each child by id once and passes them to the constructor. A missing
 * child stops binding with an exception naming its id, so a layout that drops or renames a view
 * fails when the screen is bound rather than when the field is used.
 */
package w9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.app.android.R
import com.belvivia.moss.toolkit.qr.barcodescanner.GraphicOverlay

/** Views of layout/activity_qr_scan.xml. */
class ActivityQrScanBinding(
    private val rootView: FrameLayout,
    @JvmField val previewView: PreviewView,
    @JvmField val cameraPreview: FrameLayout,
    @JvmField val graphicOverlay: GraphicOverlay,
    @JvmField val qrScanMask: ImageView,
    @JvmField val ivBack: ImageView,
    @JvmField val tvSettings: TextView,
    @JvmField val permissionTip: TextView,
    @JvmField val llBtnImageGroup: LinearLayout,
    @JvmField val tvShowMyQrcode: TextView,
    @JvmField val tvAlbum: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityQrScanBinding {
            // Inflated with attachToRoot false even when attaching, so the root gets the parent's
            // layout params and is then added by hand; a null parent adds nothing.
            val root = inflater.inflate(R.layout.activity_qr_scan, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a FrameLayout or the cast throws. Lookups run in argument order, so the
         * first missing id is the one reported.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityQrScanBinding = ActivityQrScanBinding(rootView as FrameLayout, need(rootView, R.id.preview_view), need(rootView, R.id.camera_preview), need(rootView, R.id.graphic_overlay), need(rootView, R.id.qr_scan_mask), need(rootView, R.id.iv_back), need(rootView, R.id.tv_settings), need(rootView, R.id.permission_tip), need(rootView, R.id.ll_btn_image_group), need(rootView, R.id.tv_show_my_qrcode), need(rootView, R.id.tv_album))

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
