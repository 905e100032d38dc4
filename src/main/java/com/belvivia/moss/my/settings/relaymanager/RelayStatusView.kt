/*
 * The view builds its children in code: a 12 dp icon followed by a delay label, vertically
 * centred, starting with the progress icon. The static updateStatus switches a given view between
 * the connected icon with its delay and the broken icon with an empty label.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.sdk.model.getStr

/**
 * A relay's reachability: a status dot and, once the relay answered, its delay.
 */
class RelayStatusView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val delay = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = DimenUtils.dp(12)
        addView(icon, LayoutParams(size, size))
        addView(delay)
        // Until updateStatus is first called, the view shows the progress icon and no delay text.
        icon.setImageResource(R.drawable.ic_relay_progress)
    }

    companion object {
        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun updateStatus(success: Boolean, view: RelayStatusView, duration: Long) {
            if (success) {
                view.icon.setImageResource(R.drawable.ic_relay_connected)
                // Example: a duration of 85 gives "85" followed directly by the unit string, with
                // no space between them.
                view.delay.text = "%d%s".format(duration, getStr(R.string.unit_ms))
            } else {
                view.icon.setImageResource(R.drawable.ic_relay_broken)
                // On failure the duration is ignored and any earlier delay text is cleared.
                view.delay.text = ""
            }
        }
    }
}
