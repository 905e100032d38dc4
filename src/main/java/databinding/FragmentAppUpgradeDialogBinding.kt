/*
 * Finds the title, message, divider and the cancel and confirm buttons of the upgrade dialog once
 * and keeps them. inflate hands the inflated root to bind, and bind throws naming the first
 * required view that is absent.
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

/** Views of layout/fragment_app_upgrade_dialog.xml. */
class FragmentAppUpgradeDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val appUpgradeTitle: TextView,
    @JvmField val appUpgradeDialogContent: TextView,
    @JvmField val dialogBottomDivider: View,
    @JvmField val appUpgradeCancel: TextView,
    @JvmField val appUpgradeConfirm: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentAppUpgradeDialogBinding {
            // Passing parent with attach set to false gives the root the parent's layout params,
            // while inflate still returns the root itself for bind.
            val root = inflater.inflate(R.layout.fragment_app_upgrade_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentAppUpgradeDialogBinding = FragmentAppUpgradeDialogBinding(rootView as LinearLayout, need(rootView, R.id.app_upgrade_title), need(rootView, R.id.app_upgrade_dialog_content), need(rootView, R.id.dialog_bottom_divider), need(rootView, R.id.app_upgrade_cancel), need(rootView, R.id.app_upgrade_confirm))

        /**
         * findChildViewById searches the children of root, not root itself. A null result becomes
         * an exception carrying the id's resource name.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
