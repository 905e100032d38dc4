/*
 * Dims a view to 0.8 alpha while it is attached as the hover header, and restores 1 afterwards.
 */
package app.contact.select

import android.view.View
import com.drake.brv.listener.OnHoverAttachListener

class ContactItemAlphaListener : OnHoverAttachListener {
    override fun attachHover(v: View) {
        v.alpha = 0.8f
    }

    override fun detachHover(v: View) {
        v.alpha = 1f
    }
}
