/*
 * Gives typed access to the QR code screen's views: inflate builds the layout and passes the tree
 * to bind, which casts the root to LinearLayout and looks up by id the back button, the code card
 * with its name and image, and the scan and save actions. The root field is private, so callers
 * reach it through getRoot.
 */
package toolkitbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R

/** Views of layout/activity_qr_code.xml. */
class QrCodeBinding(
    private val rootView: LinearLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val qrCodeView: LinearLayout,
    @JvmField val qrCodeName: TextView,
    @JvmField val qrCodeImage: ImageView,
    @JvmField val tvScan: TextView,
    @JvmField val tvSave: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): QrCodeBinding {
            val root = inflater.inflate(R.layout.activity_qr_code, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every child goes through need, so a layout missing any of the six ids throws
         * NullPointerException naming that id.
         */
        @JvmStatic
        fun bind(rootView: View): QrCodeBinding = QrCodeBinding(rootView as LinearLayout, need(rootView, R.id.iv_back), need(rootView, R.id.qr_code_view), need(rootView, R.id.qr_code_name), need(rootView, R.id.qr_code_image), need(rootView, R.id.tv_scan), need(rootView, R.id.tv_save))

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
