/*
 * Final stage of the notification pipeline. For each contact emitted, it sets the display name,
 * decrypts the content with Nip44v2 using the user's secret key and the notification's pubkey, and
 * turns the content into a preview string. It then posts a system notification under the given id.
 * The shared NotificationData is changed in place, so every later step reads what earlier steps
 * wrote.
 */
package com.belvivia.moss.base.firebase

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.base.util.getMessagePreview
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.model.MessageType
import kotlinx.coroutines.flow.FlowCollector

internal class MessageNotifier<T>(
    private val notification: NotificationData,
    private val app: Application,
    private val notificationId: Int,
    private val user: User,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast requires the upstream flow to emit ContactItemDto; any other value
        // throws ClassCastException.
        val contact = value as ContactItemDto
        if (contact.pubkey != null) {
            notification.username = contact.showName
        }
        //解密消息内容
        notification.pubkey?.let {
            // Decryption runs only when both a pubkey and non-empty content exist; otherwise the
            // content reaches the preview step unchanged.
            if (notification.content.isNotEmpty()) {
                val s = Nip44v2.decrypt(
                    notification.content,
                    user.secretKey,
                    it
                )
                // A null or empty decrypt result is replaced by the localized new-message label
                // instead of the undecrypted text.
                if (!s.isNullOrEmpty()) {
                    notification.content = s
                } else {
                    notification.content = getStr(R.string.message_tag_new_message)
                }
            }
        }

        val msgType = notification.msgType
        // The preview step runs for every notification, decrypted or not, and its result replaces
        // the content that the notification shows.
        notification.content = getMessagePreview(
            notification.content,
            msgType,
            notification.extra,
            notification.walletInfo,
            false
        )
        // For a recall, cancelByEventId is called with the event id before the new notification is
        // posted.
        if (notification.msgType == MessageType.RECALL.value) {
            NotificationManager2.cancelByEventId(notification.eventId)
        }
        // Posting with the same notificationId replaces any notification already shown under that
        // id.
        NotificationManagerCompat
            .from(app)
            .notify(
                notificationId,
                NotificationManager2.buildNotification(
                    notificationId,
                    notification
                )
            )
    }
}
