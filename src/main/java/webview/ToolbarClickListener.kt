/*
 * Handles taps on the web fragment's toolbar, with one instance per button, each built with its
 * action code.
 */
package webview

import com.belvivia.moss.toolkit.web.WebFragment
import w9.FragmentWebBinding

/**
 * The web page toolbar's buttons: 0 is back (a page back while the WebView has history, else the
 * screen's back), 1 is close (leaves the screen at once).
 */
class ToolbarClickListener(private val host: WebFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        // Does nothing once the fragment has no activity. The binding must be a FragmentWebBinding
        // or the cast throws.
        val activity = host.activity ?: return
        val webView = (host.binding as FragmentWebBinding).webView
        when (action) {
            0 -> if (webView.canGoBack()) webView.goBack() else activity.onBackPressed()
            else -> activity.finish()
        }
    }
}
