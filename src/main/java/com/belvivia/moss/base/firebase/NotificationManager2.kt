/*
 * Turns incoming push payloads into system notifications and remembers which ones are showing so
 * they can be withdrawn later. The listener hands each payload to a background coroutine running
 * showNotification. That method drops the payload when permission is missing, an interceptor
 * claims it, the app is in the foreground, it repeats the last event, or the room is muted. Group
 * payloads are decrypted and rewritten first, team and payment payloads are posted at once, and
 * other chats are posted on each emission of the contact relationship flow. buildNotification
 * records event and chat ids per notification id, which cancelByEventId reads to cancel matching
 * notifications.
 */
package com.belvivia.moss.base.firebase

import app.repo.flow.GroupMemberQuery
import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.base.firebase.model.WalletInfo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.getMessagePreview
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.PushMessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.xiaojinzi.component.impl.Router

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import activitytracker.AppConfig

import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.BaseRepo
import app.repo.flow.ContactRelationshipRepo

object NotificationManager2 {

    /**
     * Runs on the IO dispatcher and is never cancelled here, so launched work lives as long as the
     * process.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Each payload gets its own coroutine, so several notifications can be prepared concurrently
     * and the caller never waits on database or decryption work.
     */
    val dataListener = object : FirebaseMarker {
        override fun onNotification(data: NotificationData) {
            scope.launch {
                showNotification(data)
            }
        }
    }

    /**
     * Maps a notification id (the event id's hash) to its event id and chat id. buildNotification
     * writes it from IO coroutines, hence the concurrent map.
     */
    private val activeNotifications = ConcurrentHashMap<Int, Pair<String, String>>()
    /**
     * Holds the id of the last event that passed the filters; -1 stands for none.
     */
    private var lastEventHash = -1

    /**
     * Resetting the dedupe marker lets the same event be shown again later. Entries are removed
     * through the iterator while walking the map.
     */
    fun cancelByEventId(eventId: String) {
        lastEventHash = -1
        val iterator = activeNotifications.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.first == eventId) {
                // A null tag matches the untagged notify calls used when posting.
                NotificationManagerCompat.from(AppConfig.getApplication()).cancel(null, entry.key)
                iterator.remove()
            }
        }
    }

    suspend fun showNotification(data: NotificationData) {
        try {
            // Equal event ids always give the same id, so a re-posted event replaces its earlier
            // notification instead of stacking.
            val id = data.eventId.hashCode()
            if (ContextCompat.checkSelfPermission(
                    AppConfig.getApplication(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // Every interceptor is asked; the last answer decides
            var isPending = false
            PendingMessages.pending.forEach { isPending = it.matches(data) }
            if (isPending) return

            // STARTED or RESUMED counts as foreground, so no system notification appears while any
            // activity is visible.
            val isForeground = ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED
            if (isForeground) return

            // Only back-to-back repeats are suppressed: events A, B, A post A twice.
            if (lastEventHash == id) return
            lastEventHash = id

            val context = AppConfig.getApplication()
            val room = ConversationRoomRepo.instance.queryRoomSafely(data.chatId)
            // A room that is not found does not block the notification.
            if (room?.isMute == true) return

            if (data.chatType == ConversationRoomType.PRIVATE_GROUP.value) {
                // A group missing from local metadata drops the payload without a notification.
                val group = GroupMetadataRepo.instance.queryGroup(data.chatId) ?: return
                data.groupName = group.name

                // The key is looked up by genPubkey. When decryption yields null or empty text,
                // the generic new-message string is shown instead.
                val privKey = GroupKeyRepo.instance.findById(data.genPubkey ?: "")?.privkey
                if (data.content.isNotEmpty()) {
                    val decrypted = Nip44v2.decrypt(data.content, privKey ?: "", data.pubkey ?: "")
                    data.content = if (decrypted.isNullOrEmpty()) {
                        getStr(R.string.message_tag_new_message)
                    } else {
                        decrypted
                    }
                }

                val me = UserProfileManager.currentUser?.pubkey
                val mentions = data.mentions?.let {
                    try {
                        // mentions holds a JSON list of pubkeys. A parse failure is logged and
                        // treated as no mentions.
                        val type = MoshiUtil.moshiBuild.adapter<List<String>>(StringListToken().type)
                        type.fromJson(it)
                    } catch (e: Exception) {
                        L.e(e)
                        null
                    }
                } ?: emptyList()

                // A mention replaces the whole text. Otherwise the preview gets a ": " prefix
                // because buildNotification prepends the sender name, so name "Sam" and text "hi"
                // become "Sam: hi".
                data.content = if (mentions.contains(me)) {
                    getStr(R.string.message_tag_mentioned_in_group)
                } else {
                    ": ${getMessagePreview(data.content, data.msgType, data.extra, data.walletInfo, true)}"
                }

                // Cancels earlier notifications of this event before the recall notice is posted
                // under the same id. This also clears lastEventHash.
                if (data.msgType == MessageType.RECALL.value) {
                    cancelByEventId(data.eventId)
                }

                NotificationManagerCompat.from(context).notify(id, buildNotification(id, data))
                return
            }

            if (data.chatType == ConversationRoomType.TEAM.value || data.chatType == ConversationType.Payment.value) {
                NotificationManagerCompat.from(context).notify(id, buildNotification(id, data))
                return
            }

            // Without a signed-in user, private-chat payloads are dropped.
            val currentUser = UserProfileManager.currentUser ?: return

            // Every emission posts again under the same id, so later emissions replace rather than
            // add. collect suspends this coroutine as long as the flow stays active. Database
            // errors are logged by catchDBException.
            ContactRelationshipRepo.instance.observeRelationship(currentUser.pubkey, data.chatId)
                .catchDBException {
                L.d(it)
            }
                .collect {
                    NotificationManagerCompat.from(context).notify(id, buildNotification(id, data))
                }
        } catch (e: Exception) {
            // Any failure is logged and nothing is posted.
            L.e(e)
        }
    }

    /**
     * APPLY payloads route to the profile whatever their chat type. After that come team, payment,
     * and finally ordinary conversations.
     */
    fun buildNotification(id: Int, data: NotificationData): Notification {
        L.d(data.toJson())

        val context = AppConfig.getApplication()

        val intent = Intent().apply {
            // Every tap opens this one activity, named by class string. The action and data tell
            // it where to go next.
            component = ComponentName(context, "com.belvivia.moss.NotificationTarget")
        }

        if (data.msgType == PushMessageType.APPLY.value) {
            intent.action = "user_profile_detail"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            intent.data = Uri.parse("${Router.with(context).host("contact").path("/profile").buildURL()}?pubkey=${data.chatId}")
        }

        else if (data.chatType == ConversationRoomType.TEAM.value) {

            intent.action = "conversation_detail"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            intent.data = Uri.parse("${Router.with(context).host("conversation").path("/").buildURL()}?pubkey=${data.chatId}&type=${ConversationRoomType.TEAM.value}")
        } else if (data.chatType == ConversationType.Payment.value) {

            // A payment without walletInfo leaves the intent with only its component and the nid
            // extra. A parse failure is logged, and the link is built with the order id left null.
            val json = data.walletInfo
            if (json != null) {
                val info = try {
                    val type = MoshiUtil.moshiBuild.adapter<WalletInfo>(WalletInfoTypeToken().type)
                    type.fromJson(json)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }

                intent.action = "wallet_transaction_detail"
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                intent.data = Uri.parse("${Router.with(context).host("wallet").path("/transaction").buildURL()}?id=${info?.orderId}")
            }
        } else {
            // groupName is filled only on the group path of showNotification, so its presence
            // marks a group chat.
            val chatType = if (data.groupName.isNullOrEmpty()) ConversationRoomType.PRIVATE else ConversationRoomType.PRIVATE_GROUP
            intent.action = "conversation_detail"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.data = Uri.parse("${Router.with(context).host("conversation").path("/").buildURL()}?pubkey=${data.chatId}&type=${chatType.value}")
        }

        // Passes the notification id on to the activity that the tap opens.
        intent.putExtra("nid", id)

        // Using id as the request code keeps one PendingIntent per notification, so taps do not
        // share extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            id,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val currentUser = UserProfileManager.currentUser
        var title: String
        var message: String

        // When preview is off or no user is signed in, only the app name and a generic message
        // show.
        if (currentUser?.notificationPreview ?: false) {

            if (data.chatType == ConversationRoomType.PRIVATE.value) {
                title = data.username
                message =  if (data.msgType == PushMessageType.APPLY.value) {
                    getStr(R.string.message_tag_friend_invitation)
                }
                else {
                    data.content
                }
            } else if (data.chatType == ConversationRoomType.PRIVATE_GROUP.value) {
                title = data.groupName ?: ""
                // Prefers the member name stored for the sender in this group and falls back to
                // the pushed username. The name is also written back into data.username.
                val member: GroupMemberDto? = BaseRepo.runSafely(
                    GroupMemberQuery(GroupMemberRepo.instance, data.chatId, data.userPubkey.orEmpty(), 8)
                ) as GroupMemberDto?
                val name = member?.name ?: data.username
                data.username = name
                message = data.username + data.content
            } else if (data.chatType == ConversationRoomType.TEAM.value) {
                title = data.username
                message = data.content
            } else if (data.chatType == ConversationType.Payment.value) {
                title = data.username
                message = data.content
            } else {
                // Any other chat type gets empty title and text.
                title = ""
                message = ""
            }
        } else {
            title = getStr(R.string.app_name_android)
            message = getStr(R.string.message_tag_new_message)
        }

        // Recorded when the notification is built, before it is posted. Repeated builds for one
        // event rewrite the same entry.
        activeNotifications[id] = Pair(data.eventId, data.chatId)

        // On Android 8 and later, a notification sent to a channel id that was never created is
        // not shown.
        val builder = Notification.Builder(AppConfig.getApplication(), getStr(R.string.default_notification_channel_id))
            .setSmallIcon(R.drawable.ic_stat_name)
            .setCategory("msg")
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setNumber(1).setBadgeIconType(Notification.BADGE_ICON_LARGE)

        return builder.build()
    }
}
