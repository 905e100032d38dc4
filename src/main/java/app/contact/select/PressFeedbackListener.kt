package app.contact.select

import android.view.View
import com.drake.brv.listener.f_2

/**
 * Press feedback: 0.8 alpha while held, and full opacity when released.
 */
class PressFeedbackListener : f_2 {
    override fun a(v: View) {
        v.setAlpha(0.8f)
    }

    override fun b(v: View) {
        v.setAlpha(1.0f)
    }
}
