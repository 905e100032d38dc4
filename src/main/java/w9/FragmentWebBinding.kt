/*
 * Binds the web page fragment's layout: a LinearLayout root holding two toolbars, a progress bar
 * and the WebView. inflate hands the new root to bind, which finds each child by id and throws
 * with the resource name of the first one missing.
 */
package w9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.widget.BaseToolbar

/** Views of layout/fragment_web.xml. */
class FragmentWebBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: BaseToolbar,
    @JvmField val titleBar: Toolbar,
    @JvmField val webLoading: ProgressBar,
    @JvmField val webView: WebView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentWebBinding {
            val root = inflater.inflate(R.layout.fragment_web, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * There are two toolbar fields: toolbar is the BaseToolbar at web_toolbar, and titleBar is
         * the Toolbar at web_title_bar. ToolbarClickListener reaches webView through this binding.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentWebBinding = FragmentWebBinding(rootView as LinearLayout, need(rootView, R.id.web_toolbar), need(rootView, R.id.web_title_bar), need(rootView, R.id.web_loading), need(rootView, R.id.web_view))

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
