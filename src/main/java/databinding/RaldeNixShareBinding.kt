/*
 * Binds layout ralde_nix_share: a LinearLayout root with three TextViews, for contact, moments and
 * cancel. inflate creates the tree unattached, adds the root to the parent only when asked, and
 * returns bind's result. bind resolves each id through need, in constructor order, so the first
 * missing view stops the binding with its resource name in the error.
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

/** Views of layout/ralde_nix_share.xml (the official-account share sheet). */
class RaldeNixShareBinding(
    private val rootView: LinearLayout,
    @JvmField val raldeNixShareContact: TextView,
    @JvmField val raldeNixShareMoments: TextView,
    @JvmField val btnCancel: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RaldeNixShareBinding {
            val root = inflater.inflate(R.layout.ralde_nix_share, parent, false)
            // A null parent with attachToParent true skips addView silently; the binding is still
            // returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The order of the need calls must follow the constructor: contact, moments, cancel. The
         * cancel view comes from the id btn_cancel.
         */
        @JvmStatic
        fun bind(rootView: View): RaldeNixShareBinding = RaldeNixShareBinding(
            rootView as LinearLayout,
            need(rootView, R.id.ralde_nix_share_contact),
            need(rootView, R.id.ralde_nix_share_moments),
            need(rootView, R.id.btn_cancel),
        )

        /**
         * Throws a NullPointerException carrying the id's resource name when the lookup returns
         * null. T comes from the parameter being filled, so a view of the wrong type fails with
         * ClassCastException in bind.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
