/*
 * The page's file callback is stored on the activity, and the chooser intent is launched through
 * the activity's contactLauncher, whose result handler finally answers the page. Only one callback
 * is held at a time.
 */
package com.belvivia.moss.office_account

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.belvivia.moss.sdk.util.L

/**
 * Chrome client of the official-account page: a file input of the page opens the system picker,
 * and the picked files come back through [RaldeNixActivity.fileChooserCallback]
 * (see call/ContactResultCallback, type 3).
 */
class RaldeNixChromeClient(
    private val activity: RaldeNixActivity,
) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // A chooser still open is answered as cancelled before the new one takes its place.
        activity.fileChooserCallback?.onReceiveValue(null)
        activity.fileChooserCallback = filePathCallback
        // Without params there is no intent, and returning false tells the WebView that no chooser
        // is shown.
        val intent = fileChooserParams?.createIntent() ?: return false
        try {
            activity.contactLauncher.launch(intent)
        } catch (e: Exception) {
            L.e(e)
            // When the launch fails, the callback is dropped and false is returned, so the WebView
            // treats the request as not handled.
            activity.fileChooserCallback = null
            return false
        }
        return true
    }
}
