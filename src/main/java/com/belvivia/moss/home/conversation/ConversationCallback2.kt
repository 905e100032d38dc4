package com.belvivia.moss.home.conversation

import androidx.lifecycle.lifecycleScope
import com.app.android.R
import com.drake.spannable.span.HighlightSpan
import com.belvivia.moss.home.model.UserNameMentionable
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L
import com.hjq.toast.Toaster
import com.linkedin.android.spyglass.mentions.Mentionable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun onVoiceProgress(v: VoiceFragment) = { sentAt: Long ->
    L.d("onProgress $sentAt")
    if (sentAt <= 10000){
        v.lifecycleScope.launch(Dispatchers.Main) {
            v.setProgressVisible(sentAt)
        }

        // The complete state is only shown when a tick lands at exactly 1000 ms.
        if (sentAt - 1000 == 0L){
            v.lifecycleScope.launch(Dispatchers.Main) {
                v.setCompleteVisible()
            }
        }
    }
}

/**
 * This cast throws if the candidate is not a UserNameMentionable.
 */
private fun isSameMention(c: Mentionable) = { m: UserNameMentionable -> (c as UserNameMentionable).pubkey == m.pubkey }

private fun highlightMatch(c: ConversationTextPreviewActivity) = { m: MatchResult ->
    val value = m.value
    HighlightSpan(c.getColor(R.color.friend_color3), onClick = { c.onHighlightClick(value) })
}

private fun onResendError(d: MessageResendDialog) = { e: ApiHttpException ->
    Toaster.show(R.string.toast_network_error)
    d.dismissDialog()
    try {
        // Dismissing can throw if the fragment is already detached, so the error is logged and not
        // passed on.
        d.dismissAllowingStateLoss()
    } catch (e_: Exception) {
        L.e(e_)
    }
}

/** Gets the error of a failed upload or request. */
typealias ConversationCallback2 = (ApiHttpException) -> Unit

/**
 * An error callback of the chat's dialogs, by [kind]; the one kind there is (3) is a failed resend
 * upload of [host], a MessageResendDialog: a toast, and the dialog closes.
 */
class ConversationActionCallback(private val host: Any, private val kind: Int) : ConversationCallback2 {
    override fun invoke(e: ApiHttpException) = onResendError(host as MessageResendDialog)(e)
}
