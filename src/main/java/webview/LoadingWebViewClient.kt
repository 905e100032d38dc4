/*
 * When a page finishes loading, passes the host fragment's webLoading view to ImageUtils.hide.
 * host.binding must be a FragmentWebBinding or the cast throws.
 */
package webview

import android.webkit.WebView
import android.webkit.WebViewClient
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.toolkit.web.WebFragment
import w9.FragmentWebBinding

class LoadingWebViewClient (private val host:WebFragment) : WebViewClient(){
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        with(host.binding as FragmentWebBinding){
            ImageUtils.hide(webLoading)
        }

    }
}
