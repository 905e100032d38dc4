/*
 * Converts stored chat rows into the typed items the chat list draws, adds quote and date rows
 * around them, and derives preview and label text for quotes and the home list. The sending part
 * builds direct or group events with the signed-in user's keys, stores them locally and publishes
 * them to relays, attaching the room's burn setting. Uploads copy content into the cache and
 * report through callbacks on the activity's scope. Burn configuration saves the room setting
 * before announcing it. Parse failures are logged and become null, so a bad row yields a reduced
 * item or none instead of an exception.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.home.data.deleteById
import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.fragment.app.FragmentActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.saveBurnConfig
import com.belvivia.moss.home.model.BlockConversationMessage
import com.belvivia.moss.home.model.CallConversationMessage
import com.belvivia.moss.home.model.ChatStartConversationMessage
import com.belvivia.moss.home.model.ContactCardConversationMessage
import com.belvivia.moss.home.model.DateConversationMessage
import com.belvivia.moss.home.model.DeletedConversationMessage
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.home.model.GreetingConversationMessage
import com.belvivia.moss.home.model.GreetingHintConversationMessage
import com.belvivia.moss.home.model.GroupCallConversationMessage
import com.belvivia.moss.home.model.GroupCardConversationMessage
import com.belvivia.moss.home.model.GroupNotificationConversationMessage
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.home.model.ImageConversationMessage
import com.belvivia.moss.home.model.IncompatibleConversationMessage
import com.belvivia.moss.home.model.OfficialAccountArticleConversationMessage
import com.belvivia.moss.home.model.OfficialAccountConversationMessage
import com.belvivia.moss.home.model.QuoteConversationMessage
import com.belvivia.moss.home.model.RecallConversationMessage
import com.belvivia.moss.home.model.RedPacketConversationMessage
import com.belvivia.moss.home.model.TeamConversationMessage
import com.belvivia.moss.home.model.TextConversationMessage
import com.belvivia.moss.home.model.TransferConversationMessage
import com.belvivia.moss.home.model.VideoConversationMessage
import com.belvivia.moss.home.model.VoiceConversationMessage
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.dto.ConversationRoomItemDto
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.BurnData
import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.sdk.nostr.model.BurnTTLType
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.nostr.model.ChatCallState
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.VoiceExtra
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.RedPacketMessage
import com.belvivia.moss.sdk.nostr.model.ShareGroup
import com.belvivia.moss.sdk.nostr.model.TagType
import com.belvivia.moss.sdk.nostr.model.TransferMessage
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMessageExtensionRepo
import app.repo.flow.UserMetadataRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.model.req.FilePurpose
import unnamed.UploadFlowHelper
import java.io.File
import java.util.Locale

/**
 * Turns stored messages into chat list items, builds the preview text of a chat, and sends
 * messages and burn settings of a chat.
 */
object ConversationMessageUtils {

    // <editor-fold desc="reading messages">

    fun parseMessageExtra(extra: String?, type: Int?): MessageExtra? {
        // A null or empty extra means no extra; nothing is parsed or logged.
        if (extra.isNullOrEmpty()) return null
        return try {
            MoshiUtil.moshiBuild.adapter(MessageExtra::class.java).fromJson(extra)
        } catch (e: Exception) {
            // type is used only in the log line, to tell which kind of message carried the bad
            // JSON.
            L.e("parse extra of type $type: ${e.message}")
            null
        }
    }

    /**
     * Gives the same result as parseMessageExtra for every input.
     */
    fun parseExtra(extra: String?, type: Int?): MessageExtra? = parseMessageExtra(extra, type)

    /**
     * The function is inline with a reified T so that T::class is known at runtime for the
     * adapter. Empty input and parse errors both give null, and parse errors are logged.
     */
    private inline fun <reified T> parseContent(json: String?): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            MoshiUtil.moshiBuild.adapter(T::class.java).fromJson(json)
        } catch (e: Exception) {
            L.e(e)
            null
        }
    }

    fun isSelfSender(conversation: ConversationItemDto): Boolean {
        // With no signed-in user, every message counts as someone else's.
        val me = UserProfileManager.getCurrentUser()?.pubkey ?: return false
        return conversation.pubkey == me
    }

    /**
     * The list items of one message: the message itself, and after it the row of the message it
     * quotes, if any.
     */
    fun convertToMessages(conversation: ConversationItemDto): List<IConversationMessage> {
        val list = ArrayList<IConversationMessage>()
        // A type value that MessageType does not know falls back to TEXT, so the row is still
        // shown as plain text.
        appendPreviewMessages(
            MessageType.valueOf(conversation.type) ?: MessageType.TEXT,
            conversation,
            list,
            isSelfSender(conversation)
        )
        return list
    }

    /** Adds the items of [conversation] to [list]; see [convertToMessages]. */
    fun appendPreviewMessages(
        messageType: MessageType,
        conversation: ConversationItemDto,
        list: MutableList<in IConversationMessage>,
        isSelf: Boolean,
    ) {
        // A type that maps to no item drops the message and its quote row together.
        val message = toMessage(messageType, conversation, isSelf) ?: return
        list.add(message)
        val quoteId = conversation.parentId
        // The quote row follows only a message that has a parent id and is neither recalled nor
        // deleted; an empty parentId counts as none.
        if (!quoteId.isNullOrEmpty() && message !is RecallConversationMessage && conversation.deletedAt == null) {
            // The row gets the same sender flag and conversation as the message above it, plus the
            // quoted type, text and thumbnail.
            list.add(QuoteConversationMessage(quoteId, isSelf, conversation, quoteTriple(quoteId)))
        }
    }

    private fun toMessage(type: MessageType, conversation: ConversationItemDto, isSelf: Boolean): IConversationMessage? {
        // Checked before the type, so an incompatible row never reaches the parsers below.
        if (conversation.incompatible) return IncompatibleConversationMessage(isSelf, conversation)
        // Parsed once here and shared by the branches; the voice branch reads the same extra
        // string as VoiceExtra instead.
        val extra = parseMessageExtra(conversation.extra, conversation.type)
        // The when covers every MessageType without an else, so a new constant fails compilation
        // until it is given a branch here.
        return when (type) {
            MessageType.TEXT, MessageType.LINK, MessageType.MULTI -> TextConversationMessage(isSelf, conversation)
            MessageType.TEXT_TEAM -> TeamConversationMessage(isSelf, conversation)
            // Image items get the extra's local uri as their own field, plus the whole extra.
            MessageType.IMAGE -> ImageConversationMessage(isSelf, conversation, extra?.localUri, extra)
            // The cover is passed only when the extra has a localUri; otherwise coverLocalPath is
            // null.
            MessageType.VIDEO -> VideoConversationMessage(isSelf, conversation, extra, extra?.localUri?.let { extra.cover })
            // A voice extra that fails to parse gives a null extra, but the message is still
            // shown.
            MessageType.VOICE -> VoiceConversationMessage(isSelf, conversation, parseContent<VoiceExtra>(conversation.extra))
            // A missing size shows as "0.00 KB". The local uri is kept only when the file still
            // exists on disk or the uri is a content uri; content uris are not checked for
            // existence.
            MessageType.FILE -> FileConversationMessage(
                isSelf, conversation, extra?.fileName, formatFileSize(extra?.fileSize ?: 0L),
                extra?.localUri?.takeIf { File(it).exists() || it.startsWith("content://") }
            )
            MessageType.CONTACT_CARD -> {
                // A null result from npubNostrUriToNpubHex leaves both the pubkey and the profile
                // null.
                val pubkey = EncodingUtils.npubNostrUriToNpubHex(conversation.plaintext)
                val metadata = pubkey?.let { UserMetadataRepo.instance.findByPubkey(it) }
                // realName wins over name. Without a stored profile, both the name and the picture
                // are null.
                ContactCardConversationMessage(isSelf, conversation, pubkey, metadata?.realName ?: metadata?.name, metadata?.picture)
            }
            MessageType.GROUP_CARD -> {
                val card = parseContent<ShareGroup>(conversation.plaintext)
                // The sharer's realName is preferred, then the userName of this message's sender.
                val sharer = card?.sharedPubkey?.let { UserMetadataRepo.instance.findByPubkey(it) }
                GroupCardConversationMessage(
                    isSelf, conversation, card?.groupId, card?.groupPubkey, card?.name, card?.picture,
                    card?.signature, card?.createdAt, card?.sharedPubkey, sharer?.realName ?: conversation.userName
                )
            }
            // Burn state rows are drawn as recall items.
            MessageType.RECALL, MessageType.BURN_STATE -> RecallConversationMessage(isSelf, conversation)
            // A call without an extra still gets an empty MessageExtra, so the item never holds
            // null.
            MessageType.CALL -> CallConversationMessage(isSelf, conversation, extra ?: MessageExtra())
            MessageType.GROUP_CALL -> GroupCallConversationMessage(
                conversation,
                ChatCallState.entries.firstOrNull { it.name.equals(extra?.chatCallState, true) } ?: ChatCallState.Created
            )
            MessageType.GROUP_NOTIFICATION -> {
                // An unreadable notification returns null, which drops the message from the list.
                val notification = parseContent<GroupNotification>(conversation.plaintext) ?: return null
                GroupNotificationConversationMessage(isSelf, conversation, notification, groupNotificationText(notification))
            }
            // A status in the extra overwrites the status parsed from the content. Unreadable
            // content still gives an item, with a null transfer.
            MessageType.TRANSFER -> TransferConversationMessage(
                isSelf, conversation,
                parseContent<TransferMessage>(conversation.plaintext)?.also { t -> extra?.status?.let { t.status = it } }
            )
            // Red packets, random or not, follow the same rule: the extra's status overrides the
            // status in the content.
            MessageType.RED_PACKET, MessageType.RED_PACKET_RANDOM -> RedPacketConversationMessage(
                isSelf, conversation,
                parseContent<RedPacketMessage>(conversation.plaintext)?.also { r -> extra?.status?.let { r.status = it } }
            )
            MessageType.OFFICIAL_ACCOUNT, MessageType.SHARE_OFFICE -> {
                // The account JSON is taken from the extra when present, else from the plaintext.
                // Unreadable JSON drops the message.
                val info = parseContent<RaldeNixShareInfo>(extra?.accountInfo ?: conversation.plaintext) ?: return null
                OfficialAccountConversationMessage(isSelf, conversation, info)
            }
            MessageType.OFFICIAL_ACCOUNT_ARTICLE, MessageType.ARTICLE_OFFICE -> {
                // Articles use the same source order: the extra's articleInfo first, then the
                // plaintext.
                val info = parseContent<RaldeNixArticleShareInfo>(extra?.articleInfo ?: conversation.plaintext) ?: return null
                OfficialAccountArticleConversationMessage(isSelf, conversation, info)
            }
            // Greeting and hint rows carry no parsed content, and the blocked and deleted hints
            // get no sender flag.
            MessageType.GREETING -> GreetingConversationMessage(isSelf, conversation)
            MessageType.GREETING_HINT -> GreetingHintConversationMessage(isSelf, conversation)
            MessageType.START_CHAT_HINT -> ChatStartConversationMessage(isSelf, conversation)
            MessageType.BLOCKED_HINT -> BlockConversationMessage(conversation)
            MessageType.DELETED_HINT -> DeletedConversationMessage(conversation)
            // Applications get no chat item, so appendPreviewMessages adds nothing for them.
            MessageType.APPLY -> null
        }
    }

    /**
     * The quote row: the quoted type, its text (or a note that it was recalled or deleted) and a
     * thumbnail for quoted media, cards and official account shares.
     */
    private fun quoteTriple(quoteId: String): Triple<Int, String, String?> {
        // A quoted message not stored here reads as no row (an empty one, or a failed read).
        val quoted = runCatching { app.repo.flow.ConversationRepo.queryItemWithSender(quoteId) }.getOrNull()
            ?.takeIf { it.id != null }
            ?: return Triple(MessageType.TEXT.value, getStr(R.string.chat_quoted_deleted), "")
        // Deletion is checked before recall, so a message that was both deleted and recalled reads
        // as deleted.
        if (quoted.deletedAt != null) return Triple(quoted.type, getStr(R.string.chat_quoted_deleted), "")
        if (quoted.type == MessageType.RECALL.value) return Triple(quoted.type, getStr(R.string.chat_quoted_recalled), "")
        val extra = parseMessageExtra(quoted.extra, quoted.type)
        // Without a stored user name, the sender shows as the short form of its pubkey.
        val name = quoted.userName ?: EncodingUtils.pubkeyShortKey(quoted.pubkey)
        // The quoted type picks the text and the thumbnail; label-only branches leave the
        // thumbnail null.
        val (text, thumb) = when (MessageType.valueOf(quoted.type)) {
            // An image's thumbnail is its local uri when present, else its plaintext.
            MessageType.IMAGE -> typeLabel(quoted.type) to (extra?.localUri ?: quoted.plaintext)
            MessageType.VIDEO -> typeLabel(quoted.type) to extra?.cover
            // Contact cards show the label followed by the contact's real name, which is empty
            // when unknown, and the contact's picture.
            MessageType.CONTACT_CARD -> {
                val pubkey = EncodingUtils.npubNostrUriToNpubHex(quoted.plaintext)
                val metadata = pubkey?.let { UserMetadataRepo.instance.findByPubkey(it) }
                (typeLabel(quoted.type) + (metadata?.realName ?: "")) to metadata?.picture
            }
            MessageType.GROUP_CARD -> {
                val card = parseContent<ShareGroup>(quoted.plaintext)
                (typeLabel(quoted.type) + (card?.name ?: "")) to card?.picture
            }
            // Only OFFICIAL_ACCOUNT and OFFICIAL_ACCOUNT_ARTICLE get a thumbnail. SHARE_OFFICE and
            // ARTICLE_OFFICE fall to the else branch and show just their label.
            MessageType.OFFICIAL_ACCOUNT -> typeLabel(quoted.type) to
                parseContent<RaldeNixShareInfo>(extra?.accountInfo)?.avatar
            MessageType.OFFICIAL_ACCOUNT_ARTICLE -> typeLabel(quoted.type) to
                parseContent<RaldeNixArticleShareInfo>(extra?.articleInfo)?.picture
            // An unknown type, for which valueOf gives null, is quoted as text like TEXT; a
            // missing plaintext shows as empty.
            null, MessageType.TEXT, MessageType.TEXT_TEAM -> (quoted.plaintext ?: "") to null
            else -> typeLabel(quoted.type) to null
        }
        // The text is prefixed with the sender, giving for example "name: [Image]". A missing
        // thumbnail becomes an empty string, matching the early returns.
        return Triple(quoted.type, "$name: $text", thumb ?: "")
    }

    /**
     * The chat list of a one-to-one or group room, oldest first: every message with its quote row,
     * and a date row wherever the day changes. [lastCreatedAt] is the time of the message shown
     * just before this page, if any.
     */
    fun buildConversationMessages(data: List<ConversationItemDto>, lastCreatedAt: Long?): List<Any>? {
        // Always returns a list, which is empty for empty data; the nullable return type is never
        // used for null here.
        val list = ArrayList<Any>()
        var previous = lastCreatedAt
        for (conversation in data) {
            // A date row goes before the first message of a page that has no lastCreatedAt, and
            // before any message for which oneDayAround(previous, createdAt) is false.
            if (previous == null || !TimeUtils.oneDayAround(previous, conversation.createdAt)) {
                list.add(DateConversationMessage(TimeUtils.messageDate(conversation.createdAt), conversation))
            }
            // previous moves on with every message, so each message is compared with the one right
            // before it, not with the last date row.
            previous = conversation.createdAt
            list.addAll(convertToMessages(conversation))
        }
        return list
    }

    /** As [buildConversationMessages] for a team room, whose messages are all team messages. */
    fun buildMessages(data: List<ConversationItemDto>, lastCreatedAt: Long?): List<Any>? {
        val list = ArrayList<Any>()
        var previous = lastCreatedAt
        for (conversation in data) {
            if (previous == null || !TimeUtils.oneDayAround(previous, conversation.createdAt)) {
                list.add(DateConversationMessage(TimeUtils.messageDate(conversation.createdAt), conversation))
            }
            previous = conversation.createdAt
            // Every row becomes a team item whatever its type, and no quote rows are added, unlike
            // in convertToMessages.
            list.add(TeamConversationMessage(isSelfSender(conversation), conversation))
        }
        return list
    }

    // </editor-fold>

    // <editor-fold desc="texts">

    /** "[Image]", "[Voice]" and so on for a message type; empty for text. */
    fun typeLabel(type: Int?): String {
        // MessageType.valueOf takes the raw int; null and types without a label return "" early.
        val res = when (MessageType.valueOf(type)) {
            MessageType.IMAGE -> R.string.chat_content_type_image
            MessageType.VIDEO -> R.string.chat_content_type_video
            MessageType.VOICE -> R.string.chat_content_type_voice
            MessageType.FILE -> R.string.chat_content_type_file
            MessageType.CONTACT_CARD -> R.string.chat_content_type_contact_card
            MessageType.GROUP_CARD -> R.string.chat_content_type_group_card
            MessageType.CALL, MessageType.GROUP_CALL -> R.string.chat_content_type_call
            MessageType.TRANSFER -> R.string.crypto_wallet_cct_transfer_btn
            MessageType.RED_PACKET, MessageType.RED_PACKET_RANDOM -> R.string.crypto_wallet_grp_red_packet_label
            MessageType.OFFICIAL_ACCOUNT, MessageType.SHARE_OFFICE -> R.string.chat_content_type_official_account_card
            MessageType.OFFICIAL_ACCOUNT_ARTICLE, MessageType.ARTICLE_OFFICE -> R.string.chat_content_type_official_account_article
            else -> return ""
        }
        // The label is wrapped in square brackets, while text types never get brackets.
        return "[" + getStr(res) + "]"
    }

    private fun groupNotificationText(notification: GroupNotification): String {
        val info = notification.info
        // Takes the first of showName and username, then the first of groupName and renameTo, and
        // joins them with one space. Null parts are dropped, so with all four null the text is
        // empty.
        return listOfNotNull(info.showName ?: info.username, info.groupName ?: info.renameTo)
            .joinToString(" ")
    }

    /**
     * Preview text of a chat in the home list: what its last message shows, with the sender's
     * name in group chats. [isTrans] tells that a transfer is waiting in the chat.
     */
    fun lastMessageText(isTrans: Boolean, dto: ConversationRoomItemDto): CharSequence {
        // A room with no last message type shows no preview.
        val type = dto.type ?: return ""
        // An unknown type (valueOf null) and the hint types show their plaintext as it is.
        val text = when (MessageType.valueOf(type)) {
            null, MessageType.TEXT, MessageType.TEXT_TEAM, MessageType.LINK, MessageType.MULTI,
            MessageType.GREETING, MessageType.GREETING_HINT, MessageType.START_CHAT_HINT,
            MessageType.BLOCKED_HINT, MessageType.DELETED_HINT -> dto.plaintext ?: ""
            // A recall always shows the same fixed notice, whatever its plaintext.
            MessageType.RECALL -> getStr(R.string.message_recall_inform_other)
            MessageType.BURN_STATE -> dto.plaintext ?: ""
            // Unreadable notification content gives an empty preview.
            MessageType.GROUP_NOTIFICATION -> parseContent<GroupNotification>(dto.plaintext)?.let { groupNotificationText(it) } ?: ""
            else -> typeLabel(type)
        }
        val me = UserProfileManager.getCurrentUser()?.pubkey
        // Only private groups get the sender prefix; one-to-one chats never do.
        val inGroup = dto.chatType == ConversationRoomType.PRIVATE_GROUP.value
        // The prefix needs a known sender who is not this user, a non-empty sender name, and a
        // type other than group notification. For example, an image in a group from another member
        // reads "name: [Image]".
        return if (inGroup && dto.pubkey != null && dto.pubkey != me && !dto.senderName.isNullOrEmpty() &&
            type != MessageType.GROUP_NOTIFICATION.value
        ) {
            dto.senderName + ": " + text
        } else {
            text
        }
    }

    /** "userName: [icon] name", the title of a shared official account or article. */
    fun formatShareTitle(context: Context, userName: String?, name: String?, iconRes: Int): CharSequence {
        val builder = SpannableStringBuilder()
        if (!userName.isNullOrEmpty()) builder.append(userName).append(": ")
        // start marks the placeholder space that the icon span replaces.
        val start = builder.length
        builder.append(" ")
        // If the drawable cannot be loaded, the placeholder stays a plain space and the title is
        // still built.
        val drawable = context.getDrawable(iconRes)
        if (drawable != null) {
            // This is 14 dp in pixels, truncated: at density 2.75 it gives 38 px.
            val size = (14 * context.resources.displayMetrics.density).toInt()
            drawable.setBounds(0, 0, size, size)
            builder.setSpan(ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A null name leaves just the separator space after the icon.
        builder.append(" ").append(name ?: "")
        return builder
    }

    private fun formatFileSize(size: Long): String {
        val kb = size / 1024.0
        // Sizes below 100 KB show in KB and others in MB, both with two decimals: 51200 bytes
        // gives "50.00 KB" and 102400 bytes gives "0.10 MB". Locale.ROOT keeps the decimal
        // separator a dot.
        return if (kb >= 100.0) String.format(Locale.ROOT, "%.2f MB", kb / 1024.0) else String.format(Locale.ROOT, "%.2f KB", kb)
    }

    // </editor-fold>

    // <editor-fold desc="sending">

    /** The burn setting of a room, when its messages disappear. */
    private fun burnData(roomId: String): BurnData? =
        ConversationRoomRepo2.instance.queryMetadata(roomId)?.barTTL?.let { if (it > 0) BurnData(it) else null }

    /**
     * Sends a one-to-one message to [pubkey] on the publish relays and stores it as sent by this
     * device; [tempId] is the id of the waiting item shown before, which the stored message
     * replaces. Returns the sent event, or null when no account is signed in.
     */
    fun sendPrivateMessage(
        pubkey: String,
        content: String?,
        type: MessageType,
        extra: MessageExtra? = null,
        quoteId: String? = null,
        tempId: String? = null,
        conversationRelationship: ContactRelationship? = null,
    ): Event? {
        // With no signed-in user, nothing is built, stored or sent.
        val user = UserProfileManager.getCurrentUser() ?: return null
        return try {
            // The burn setting is read with the peer's pubkey as the room id, so a room without a
            // positive TTL sends no burn data.
            val event = Event.createDirectMessage(
                pubkey, content.orEmpty(), type.value, extra, quoteId, burnData(pubkey), Keys(user.pubkey, user.secretKey)
            )
            // Stored (over its pending row) before it goes out, so that its echo from a relay finds it.
            ChatEventProcessor.handleSentEvent(user, event, MessageSendState.PENDING, tempId)
            // Publishing happens only after the local store succeeded, so an exception from
            // handleSentEvent means nothing is sent.
            NostrClient.publishEvents(listOf(event))
            event
        } catch (e: Exception) {
            // Any failure is logged and gives null; a row that handleSentEvent already stored is
            // left as it is.
            L.e(e)
            null
        }
    }

    /**
     * Sends a message to the group [groupId] through its key [groupPubkey]: the message is wrapped
     * for the group with a fresh key pair, kept so the wrapper can be deleted later, published,
     * and stored as sent. Returns the inner message event, or null when no account is signed in.
     */
    fun sendGroupMessage(
        groupId: String,
        groupPubkey: String,
        content: String?,
        type: MessageType,
        extra: MessageExtra? = null,
        quoteId: String? = null,
        tempId: String? = null,
        mentions: List<String>? = null,
    ): Event? {
        val user = UserProfileManager.getCurrentUser() ?: return null
        return try {
            val me = Keys(user.pubkey, user.secretKey)
            val tags = ArrayList<List<String>>()
            // The quote tag holds "e", the quoted id, an empty relay field, the quote marker and
            // this user's pubkey.
            if (!quoteId.isNullOrEmpty()) tags.add(listOf("e", quoteId, "", TagType.MESSAGE_QUOTE.value, me.pubkey))
            // An extra is created only when none was given and there are mentions, and given
            // mentions replace any mentions in the extra passed in.
            val messageExtra = extra ?: if (!mentions.isNullOrEmpty()) MessageExtra() else null
            if (messageExtra != null && !mentions.isNullOrEmpty()) messageExtra.mentions = mentions
            // The extra travels as JSON in its own tag, not in the content.
            messageExtra?.let { tags.add(listOf(TagType.MESSAGE_EXTRA_INFO.value, it.toJson())) }
            // Looked up by group id; it is null when the group has no positive TTL.
            val burn = burnData(groupId)
            // Returns the event kind, the inner rumor event and its signed form; the rumor is what
            // is stored and returned.
            val (kind, rumor, signed) = Event.createGroupMessageByOriginEvent(groupId, groupPubkey, type, content.orEmpty(), me, tags, burn)
            // A new key pair is made for each message, so no two wrappers share a signer.
            val wrapperKeys = KeyUtils.generateKeys()
            val wrapper = Event.createGiftWarp(groupPubkey, kind, signed, wrapperKeys, burn)
            // Saved before publishing: it links the rumor to its wrapper and keeps the wrapper's
            // private key, which a later deletion of the wrapper needs.
            GroupMessageExtensionRepo.instance.saveExtension(GroupMessageExtension().apply {
                rumorId = rumor.id
                giftWrapperId = wrapper.id
                wrapperPrivateKey = wrapperKeys.privkey
            })
            SubscriptionManager.groupJobs[wrapper] = rumor
            NostrClient.publishEvents(listOf(wrapper))
            // Stored only after publishing, unlike on the one-to-one path, and under the wrapper's
            // id.
            ChatEventProcessor.handleGroupMessage(wrapper.id, rumor, user, true, true)
            // The waiting item is removed only once the real message is stored, so the list never
            // lacks the message.
            tempId?.let { app.repo.flow.ConversationRepo.instance.deleteById(it) }
            // The caller gets the inner message, not the wrapper that was published.
            rumor
        } catch (e: Exception) {
            L.e(e)
            null
        }
    }

    /** Uploads [file] for a chat message through the upload service; the server's answer, or null when the upload failed. */
    suspend fun uploadChatFileRes(file: File): FileUploadRes? {
        // res stays null unless the success callback runs; errors are only logged.
        var res: FileUploadRes? = null
        UploadFlowHelper.collectResult(UploadFlowHelper.createUpload(file, FilePurpose.CHAT), { res = it.response }, { L.e(it.exception) })
        return res
    }

    /**
     * Uploads the file behind [uri] (named [fileName]) for the chat, on the activity's lifecycle
     * scope: [onUploaded] gets the server's FileUploadRes, [onError] the error of a failed upload.
     * Without an activity nothing is uploaded.
     */
    fun uploadFileFromUri(
        activity: FragmentActivity?,
        fileName: String,
        uri: Uri,
        onError: (ApiHttpException) -> Unit,
        onUploaded: (FileUploadRes) -> Any?,
    ) {
        // Without an activity, neither callback is called.
        val owner = activity ?: return
        // The work is tied to the activity's lifecycle: if the activity is destroyed first, the
        // work is cancelled and no callback runs.
        owner.lifecycleScope.launch {
            // The content is copied to the cache first, as a chat file is sent from there.
            val uploaded = withContext(Dispatchers.IO) {
                // The external cache is preferred, and the internal cache is used when it is
                // unavailable. mkdirs just returns false when the folder already exists.
                val dir = File(owner.externalCacheDir ?: owner.cacheDir, "Files").apply { mkdirs() }
                // Only the last path segment of fileName is kept, so "a/b.pdf" is written as
                // Files/b.pdf, and a later file with the same name overwrites it.
                val target = File(dir, File(fileName).name)
                try {
                    // A null stream ends the block with null, which leads to onError.
                    owner.contentResolver.openInputStream(uri)?.use { input ->
                        target.outputStream().use { input.copyTo(it) }
                    } ?: return@withContext null
                    // Uploads the cached copy, not the uri's content, once the copy is complete.
                    uploadChatFileRes(target)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }
            }
            // Runs back on the main thread. A missing result and a result without fileUrl both
            // reach onError with code -1.
            if (uploaded?.fileUrl != null) onUploaded(uploaded) else onError(ApiHttpException(-1, "upload failed"))
        }
    }

    // </editor-fold>

    // <editor-fold desc="burn after reading">

    /**
     * Turns burn after reading of the chat [receiver] on or off as [config] says. The room shows
     * the setting at once; a one-to-one chat tells the other side with a burn config event, a
     * group with the group's burn config event, and the server keeps the time after which the
     * messages are deleted.
     */
    fun sendBurnConfig(receiver: String, config: BurnTTLConfig, isGroup: Boolean, scope: CoroutineScope): Job {
        // The work runs on the IO dispatcher, and the returned Job lets the caller wait for it or
        // cancel it.
        return scope.launch(Dispatchers.IO) {
            // With no signed-in user, nothing is saved or sent.
            val user = UserProfileManager.getCurrentUser() ?: return@launch
            try {
                // A room with no metadata yet gets a new record with only its id set, before the
                // burn fields are filled in.
                val metadata = ConversationRoomRepo2.instance.queryMetadata(receiver)
                    ?: ConversationRoomMetadata().apply { id = receiver }
                // A null type falls back to the default type, and a null ttl falls back to 0,
                // which burnData treats as off.
                metadata.barType = config.type ?: BurnTTLType.DEFAULT.value
                metadata.barTTL = config.ttl ?: 0L
                metadata.barCreatedAt = AppConfig.now()
                // Stored as a burn setting: inserted for a chat that has none yet.
                ConversationRoomRepo2.instance.saveBurnConfig(metadata)
                if (isGroup) {
                    // The group key is found by the group id. Without both halves of the key no
                    // config event is sent, but the TTL is still published below.
                    val groupKey = GroupKeyRepo.instance.findByUuid(receiver)
                    val pubkey = groupKey?.pubkey
                    val privkey = groupKey?.privkey
                    if (pubkey != null && privkey != null) {
                        // Signed with the group's own key pair, not the user's.
                        ChatEventProcessor.createBurnConfigEvent(receiver, pubkey, Keys(pubkey, privkey))
                            ?.let { NostrClient.publishEvents(listOf(it)) }
                    }
                    // Runs in both group cases, whether or not the config event was sent.
                    publishTtlCoroutine(receiver, config)
                } else {
                    // The config goes to the peer as JSON, signed with the user's keys.
                    val event = Event.createBurnConfig(receiver, config.toJson(), Keys(user.pubkey, user.secretKey))
                    NostrClient.publishEvents(listOf(event))
                    // Given this coroutine's scope.
                    PublishTtlCoroutine2(user.pubkey, receiver, config).invoke(this)
                }
            } catch (e: Exception) {
                // A failure after saveBurnConfig leaves the local setting saved, while the other
                // side may not have been told.
                L.e(e)
            }
        }
    }

    /** As [sendBurnConfig], for the switch on the chat settings page. */
    fun setBurnTTL(receiver: String, config: BurnTTLConfig, isGroup: Boolean, scope: CoroutineScope): Job =
        sendBurnConfig(receiver, config, isGroup, scope)

    // </editor-fold>
}

/**
 * What a message shows in a one-line preview (a quote, a forward): its text, or its type label
 * such as "[Image]". [isTrans] marks a pending transfer, which is shown by its label too.
 */
fun getDescription(isTrans: Boolean, item: ConversationItemDto): String {
    // isTrans makes the label win even when it is empty, so a pending transfer on a text row gives
    // "". Otherwise a bracketed label such as "[Image]" wins over the plaintext, and text types
    // show their plaintext.
    val label = ConversationMessageUtils.typeLabel(item.type)
    return if (isTrans || label.isNotEmpty()) label else item.plaintext ?: ""
}
