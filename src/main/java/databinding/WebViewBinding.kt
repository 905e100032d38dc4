/*
 * Binds layout web_view: a ConstraintLayout root with a ToolbarView, a WebView, a loading
 * animation view, and an error panel with its title, retry and close text views. inflate inflates
 * unattached, adds the root to a parent only when asked, and passes it to bind. bind resolves all
 * seven ids through need, in constructor order, so a binding exists only when every view was
 * found.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.office_account.web.ToolbarView

/** Views of layout/web_view.xml (the official-account page). */
class WebViewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val raldeNixToolbar: ToolbarView,
    @JvmField val raldeNixWeb: WebView,
    @JvmField val raldeNixLoading: LottieAnimationView,
    @JvmField val raldeNixError: LinearLayout,
    @JvmField val raldeNixErrorTitle: TextView,
    @JvmField val raldeNixRetry: TextView,
    @JvmField val raldeNixClose: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WebViewBinding {
            val root = inflater.inflate(R.layout.web_view, parent, false)
            // The safe call means a null parent never causes an exception; the root is returned
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * raldeNixError is bound as a LinearLayout, so the view with id ralde_nix_error must be
         * one or the call throws ClassCastException. Lookups stop at the first missing id, and
         * that id is named in the error.
         */
        @JvmStatic
        fun bind(rootView: View): WebViewBinding = WebViewBinding(
            rootView as ConstraintLayout,
            need(rootView, R.id.ralde_nix_toolbar),
            need(rootView, R.id.ralde_nix_web),
            need(rootView, R.id.ralde_nix_loading),
            need(rootView, R.id.ralde_nix_error),
            need(rootView, R.id.ralde_nix_error_title),
            need(rootView, R.id.ralde_nix_retry),
            need(rootView, R.id.ralde_nix_close),
        )

        /**
         * Returns the found view cast to the parameter's type, or throws naming the id when the
         * lookup returns null.
         */
        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
