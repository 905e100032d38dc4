/*
 * Builds the intent with WebActivity.createIntent and starts it from the given context, handing
 * the url on as received.
 */
package app.web

import android.content.Context
import com.belvivia.moss.toolkit.web.WebActivity

/**
 * Opens a web address in the app's own web screen.
 */
object UrlLauncher {

    fun open(context: Context, url: String) {
        context.startActivity(WebActivity.createIntent(context, url))
    }
}
