/*
 * Starts an in-app forward of a conversation item: it checks whether a disappearing message may be
 * forwarded, parses the item's extra JSON, puts a ForwardMessage in ForwardMessageHolder, then
 * opens the contact selection screen. The pending message is stored before navigation, so it is in
 * place when that screen opens.
 */
package com.belvivia.moss.home.util

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.model.ForwardMessage
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import forward.ForwardMessageHolder
import popup.MessagePopup

class ForwardActionListener(
    private val fragment: ConversationFragment,
    private val item: ConversationItemDto,
) : MessagePopup.OnItemSelectedListener {
    override fun onSelected(i: Int) {
        // A message counts as disappearing when burnAt is above zero (null counts as 0); such
        // messages are refused with a toast unless the remote chat config allows forwarding them.
        if ((item.burnAt ?: 0L) > 0 && !RemoteConfigUtils.getChatMessageConfig().isBurnMsgForward) {
            Toaster.show(R.string.chat_disappear_msg_forward_not_supported_toast)
            return
        }
        val extra = item.extra?.let {
            try {
                // Malformed extra JSON is logged and treated as no extra, so the forward still
                // goes ahead.
                MoshiUtil.moshiBuild.adapter<MessageExtra>(ForwardExtraToken().type)
                    .fromJson(it)
            } catch (e: Exception) { null.apply { L.e(e) } }
        }
        // The ttl is cleared on the parsed extra, so the forwarded message takes no ttl from the
        // source.
        extra?.ttl = null
        // Null plaintext becomes empty text, and a type that valueOf cannot map falls back to
        // TEXT.
        ForwardMessageHolder.pendingForward = ForwardMessage(item.plaintext ?: "", MessageType.Companion.valueOf(item.type) ?: MessageType.TEXT, extra)
        Router.with(fragment.requireActivity())
            .host("contact")
            .path("/select")
            .putInt("type", 3)
            .putString("selectAction", "in_app_forward")
            .forward()
    }
}
