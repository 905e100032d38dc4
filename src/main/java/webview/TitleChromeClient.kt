/*
 * Sets the host fragment's titleBar title to each received page title and ignores null titles.
 * host.binding must be a FragmentWebBinding or the cast throws.
 */
package webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.belvivia.moss.toolkit.web.WebFragment
import w9.FragmentWebBinding

class TitleChromeClient (private val host:WebFragment) : WebChromeClient(){
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        title?.let {
            (host.binding as FragmentWebBinding).titleBar.title = it
        }
    }
}
