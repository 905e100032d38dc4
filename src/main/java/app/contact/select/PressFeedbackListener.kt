/*
 * Dims a view to 0.8 alpha on hover attach and restores full opacity on detach.
 */
package app.contact.select

import android.view.View
import com.drake.brv.listener.OnHoverAttachListener

class PressFeedbackListener : OnHoverAttachListener {
    override fun attachHover(v: View) {
        v.setAlpha(0.8f)
    }

    override fun detachHover(v: View) {
        v.setAlpha(1.0f)
    }
}
