/*
 * Draws a message's state mark as three children of the same size, stacked in the centre of a
 * frame. They are a spinner, an icon that switches between the error, burn and unread drawables,
 * and a countdown animation. Each setter turns the spinner and the icon on or off for its case.
 * The countdown is left as its owner set it.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.nostr.model.MessageSendState

/**
 * Small state mark beside a message: a spinner while sending, an error mark when sending failed,
 * a burn mark (its level follows the burn progress, 0 to 10000) for disappearing messages, or a
 * dot for an unheard voice message.
 */
class MessageStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val progressView = ProgressBar(context).apply { isIndeterminate = true }
    private val iconView = ImageView(context)

    init {
        // This is 16 dp converted to whole pixels by truncation; at density 1.5 it is 24 px.
        val size = (16 * resources.displayMetrics.density).toInt()
        addView(progressView, LayoutParams(size, size, Gravity.CENTER))
        addView(iconView, LayoutParams(size, size, Gravity.CENTER))
        progressView.visibility = GONE
        iconView.visibility = GONE
    }

    /** The burn countdown, hidden until a chat's partial bind restarts it. */
    val binding = Views(LottieAnimationView(context).apply { visibility = GONE })

    class Views(val countdownAnimation: LottieAnimationView)

    /**
     * This block must stay after binding, because initializers run in source order. Since the
     * countdown is added last, it draws above the spinner and the icon.
     */
    init {
        val size = (16 * resources.displayMetrics.density).toInt()
        addView(binding.countdownAnimation, LayoutParams(size, size, Gravity.CENTER))
    }

    /**
     * Shows the send state of [state] (a MessageSendState value); a sent message shows its burn
     * progress instead when [burnProgress] is above 0.
     */
    fun setState(state: Int?, burnProgress: Double) {
        // Any state other than pending or failed, including a sent message, falls through to the
        // burn mark.
        when (MessageSendState.valueOf(state)) {
            MessageSendState.PENDING -> {
                progressView.visibility = VISIBLE
                iconView.visibility = GONE
            }
            MessageSendState.FAILED, MessageSendState.FAILED_TO_SEND -> {
                progressView.visibility = GONE
                iconView.setImageResource(R.drawable.ic_message_send_failed)
                iconView.visibility = VISIBLE
            }
            else -> setGroupNotificationContent(burnProgress)
        }
    }

    /** Shows only the burn mark, filled as far as [burnProgress] (0.0 to 1.0). */
    fun setGroupNotificationContent(burnProgress: Double) {
        progressView.visibility = GONE
        iconView.setImageResource(R.drawable.ic_message_burn_progress)
        // The level scales the clamped progress to the range 0..10000: 0.25 gives 2500, while 1.5
        // is clamped to 10000 and -0.2 to 0.
        iconView.setImageLevel((burnProgress.coerceIn(0.0, 1.0) * 10000).toInt())
        iconView.visibility = VISIBLE
    }

    /** Shows the unheard dot, or nothing. */
    fun setUnread(unread: Boolean) {
        progressView.visibility = GONE
        iconView.setImageResource(R.drawable.ic_message_unread_dot)
        // For false, only the icon is hidden here; the caller also hides the whole view.
        iconView.visibility = if (unread) VISIBLE else GONE
    }
}
