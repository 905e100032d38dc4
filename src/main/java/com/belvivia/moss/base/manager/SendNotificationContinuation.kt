/*
 * Decides whether one incoming event should raise a local notification, and builds the
 * NotificationData passed to NotificationManager2's listener. Private-room direct messages are
 * decrypted with NIP-04 using the user's secret key and the sender pubkey. Private-group gift
 * wraps (kind 1059 with tag kind 3042, 3048 or 3049) are unwrapped twice with NIP-44 v2 using the
 * group's private key. The first layer yields an event, and that event's content yields the real
 * message. Both paths skip the user's own messages, ids already stored, and disappearing messages
 * once versionCode is at least 63. They notify only for rooms whose isMute is exactly false. Every
 * other room type or event shape returns without notifying.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.firebase.NotificationManager2
import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.PushMessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import kotlinx.coroutines.delay
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.UserMetadataRepo

internal class SendNotificationContinuation(private val roomType: Int, private val event: Event, private val user2: User) {
    suspend fun invokeSuspend() {
        if (roomType == ConversationRoomType.PRIVATE.value && event.isDirectMessage) {
            // 是否是自己发送的消息
            if (event.pubkey == user2.pubkey) {
                return
            }
            // 以前收到过这个消息
            if (ConversationRepo.instance.findByIdSafe(event.id) != null) {
                return
            }
            // 如果是定时消息，跳过notification逻辑
            if (event.tagDisappearing != null && AppConfig.versionCode >= 63) {
                return
            }

            // A missing messageType falls back to TEXT.
            val messageType = event.messageType?.toInt() ?: MessageType.TEXT.value
            // Empty content skips decryption and stays empty.
            val content = if (event.content.isEmpty()) "" else {
                Nip04.decrypt(event.content, user2.secretKey, event.pubkey)
            }
            // Malformed extra JSON is logged and treated as null, so the notification is still
            // built.
            val messageExtra = event.messageExtra?.let {
                try {
                    MoshiUtil.moshiBuild.adapter(MessageExtra::class.java).fromJson(it)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }
            }
            val shareText = ChatEventProcessor.resolveShareText(messageType, content, messageExtra)
            // A friend-greeting tag overrides the type with APPLY, whatever the message type was.
            val notificationType =
                if (event.isTagFriendGreeting) PushMessageType.APPLY.value else messageType

            val userMetadata = UserMetadataRepo.INSTANCE.findByPubkey(event.pubkey)

            // 此处构建出一个可直接用于提示用户的 Data
            val data = NotificationData(
                type = notificationType,
                roomType = roomType,
                pubkey = event.pubkey,
                roomName = userMetadata?.showName ?: "",
                content = shareText,
                eventId = event.id,
                messageExtra = event.messageExtra,
                groupName = null,
                mentions = null,
                toPubkey = null,
                fromPubkey = null,
                // 发送方公钥
                encryptSender = event.pubkey,
            )
            // Wallet info is read from the decrypted content using the final notification type.
            data.walletInfo = ChatEventProcessor.parseWalletInfo(notificationType, content)?.toJson()

            // 好友招呼消息直接通知
            if (event.isTagFriendGreeting) {
                NotificationManager2.dataListener?.onNotification(data)
                return
            }
            // Without a stored room for the sender, no notification is sent.
            val room = ConversationRoomRepo.instance.queryRoomSafely(event.pubkey) ?: return
            if (room.isMute == false) {
                NotificationManager2.dataListener?.onNotification(data)
            }
        } else if (roomType == ConversationRoomType.PRIVATE_GROUP.value && event.kind == 1059 && (event.tagKind == "3042" || event.tagKind == "3048" || event.tagKind == "3049")) {
            // 私聊群消息通知
            val groupKey = BaseRepo.runSafely {
                // A null lookup ends the flow, because without the group key nothing can be
                // decrypted.
                GroupKeyRepo.instance.findByPubkey(event.tagPubkey)
            } ?: return

            // 群私钥
            val privateKey = groupKey.privkey ?: return

            // First layer: decrypted with the group private key and the wrapper's pubkey. It
            // yields the JSON of an inner event.
            val content = Nip44v2.decrypt(event.content, privateKey, event.pubkey) ?: return

            // JSON that cannot be parsed is logged and ends the flow, as does a null parse result.
            val realEvent = try {
                MoshiUtil.moshiBuild.adapter(Event::class.java).fromJson(content)
            } catch (e: Exception) {
                L.e(e)
                null
            } ?: return

            // Second layer: the inner event's content is decrypted with the same group key, but
            // with the inner event's pubkey.
            val realEventContent = Nip44v2.decrypt(realEvent.content, privateKey, realEvent.pubkey) ?: return
            val realEventReal = try {
                MoshiUtil.moshiBuild.adapter(Event::class.java).fromJson(realEventContent)
            } catch (e: Exception) {
                L.e(e)
                null
            } ?: return

            // 发送方公钥
            val groupPubkey = realEventReal.tagReplace ?: realEventReal.pubkey
            // 自己发的消息，跳过通知
            if (groupPubkey == user2.pubkey)  {
                return
            }
            // 以前收到过这个消息
            if (ConversationRepo.instance.findByIdSafe(realEventReal.id) != null) {
                return
            }
            // 如果是定时消息，跳过notification逻辑
            if (realEventReal.tagDisappearing != null && AppConfig.versionCode >= 63) {
                return
            }

            // A missing type counts as TEXT. Group-notification messages then stop here.
            val messageType = realEventReal.messageType?.toInt() ?: MessageType.TEXT.value
            // 群通知消息不发通知
            if (messageType == MessageType.GROUP_NOTIFICATION.value) {
                return
            }

            // 发送方
            val userMetadata = UserMetadataRepo.INSTANCE.findByPubkey(groupPubkey)

            // A key without an id queries the group with an empty string.
            val metadata = GroupMetadataRepo.instance.queryGroup(groupKey.id ?: "")
            // 若群未添加，需等待
            if (userMetadata == null || metadata == null) {
                // Pauses once for 200 ms. The two lookups above are not repeated, so roomName and
                // groupName use what they already returned.
                delay(200)
            }

            val messageExtra = realEventReal.messageExtra?.let {
                try {
                    MoshiUtil.moshiBuild.adapter(MessageExtra::class.java).fromJson(it)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }
            }
            // Share text uses the real message's content as parsed, with no further decryption.
            val shareText = ChatEventProcessor.resolveShareText(messageType, realEventReal.content, messageExtra)

            // 此处构建出一个可直接用于提示用户的 Data
            val data = NotificationData(
                type = messageType,
                roomType = roomType,
                pubkey = groupKey.id ?: "",
                roomName = userMetadata?.showName ?: "",
                content = if (shareText.isEmpty()) "" else
                    Nip44v2.encrypt(shareText, user2.secretKey, groupKey.pubkey ?: "").encodePayload(),
                // 通知内容用自己的私钥和群公钥加密
                eventId = event.id,
                messageExtra = realEventReal.messageExtra,
                groupName = metadata?.name,
                mentions = messageExtra?.mentions?.toJson(),
                // 自己的公钥
                toPubkey = user2.pubkey,
                // 群公钥
                fromPubkey = groupKey.pubkey,
                encryptSender = groupPubkey,
            )

            // Wallet info here comes from the real message's type and content.
            val walletInfo = ChatEventProcessor.parseWalletInfo(messageType, realEventReal.content)
            // 与自己无关的转账超时消息不通知
            if (walletInfo?.type == "transfer_timeout" && walletInfo.fromPubkey != user2.pubkey && walletInfo.toPubkey != user2.pubkey) {
                return
            }
            data.walletInfo = walletInfo?.toJson()
            // The room is looked up by the group key id, not by the sender.
            val room = ConversationRoomRepo.instance.queryRoomSafely(groupKey.id ?: "")
            // 给群消息发通知，要求自己仍在群内
            if (room != null && room.isMute == false && GroupMemberRepo.instance.hasMember(room.id ?: "", user2.pubkey) == true) {
                // Sends only when the room exists, isMute is exactly false, and hasMember returns
                // true for the user.
                NotificationManager2.dataListener?.onNotification(data)
            }
        } else {
            // 别的，跳出
            return
        }
    }
}
