/*
 * Link span for the dialog text that opens its URL through UrlLauncher and keeps the default link
 * styling, but draws no underline.
 */
package app.secretkey

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.web.UrlLauncher

class UrlClickableSpan(
    private val fragment: SecretKeyDialog,
    private val url: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        UrlLauncher.open(fragment.requireContext(), url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
