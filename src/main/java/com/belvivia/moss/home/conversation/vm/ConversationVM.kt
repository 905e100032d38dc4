package com.belvivia.moss.home.conversation.vm

import kotlinx.coroutines.flow.MutableStateFlow
import app.repo.flow.ConversationRepo
import app.repo.flow.ContactRepo
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.base.model.HeaderItem
import com.bW9zYXZpMTYy.android_20260217205401.R
import homepage.HomePageService
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.observer.bindSubscription
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.base.util.MediaUtils
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.model.GroupCallTop
import com.belvivia.moss.home.model.TransferConversationMessage
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.TransferStatus
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.xiaojinzi.component.impl.service.service
import activitytracker.AppConfig
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.textsize.ChangeNotifier
import app.viewmodel.StateViewModel
import com.belvivia.moss.home.data.findAfter
import com.belvivia.moss.home.data.findPage
import com.belvivia.moss.home.data.findItem
import com.belvivia.moss.home.data.findShowcaseConversations
import com.belvivia.moss.home.data.findOrderMessage
import com.belvivia.moss.home.data.findOrderReply
import com.belvivia.moss.home.data.findLastReadAt
import com.belvivia.moss.home.data.markMessagesAsRead
import com.belvivia.moss.home.data.findRelationship

class ConversationVM: StateViewModel<Triple<Int, List<Any>?, Int>>() {

    val action1 = 1
    val action2 = 2
    val action3 = 3
    val action4 = 4
    val action5 = 5
    val action7 = 7
    val action8 = 8
    val action9 = 9
    val action10 = 10
    val action11 = 11
    val action12 = 12
    val action13 = 13
    val action14 = 14
    val action15 = 15
    val action16 = 16

    /** Kinds of page in the emitted Triple: older history put before the list, newer messages
     * added after it, and the page from a located message. */
    val refreshType = action2
    val loadMoreType = action3
    val locateType = action5

    /** Kinds of the emissions for single rows: a new message added after the list, a stored
     * message that changed, and the ids of a deleted message and of the message it quoted. */
    val appendType = action1
    val position = action7
    val count = action8

    /** Kind of a burn countdown tick of one message. */
    val burnCountdownType = action9

    /** Kind of the group bar: the group call, the number of pending join requests and the notice. */
    val page = action10

    /** Set while a recall waits for the relay: the delete event id, the recalled message id and
     * the id of its stored row. */
    var pendingRecall: Triple<String, String, String>? = null

    /** The chat's name and the suffix kept beside it (a group's member count), for the title. */
    val title = MutableStateFlow<Pair<String, String>?>(null)

    /** The burn setting of the chat as last stored; the page shows it under the title. */
    val roomState = MutableStateFlow<ConversationRoomMetadata?>(null)

    /** Keeps a changed burn setting of this chat and restarts the burn countdown with it. */
    fun saveMetadata(metadata: ConversationRoomMetadata) {
        if (metadata.id != pubkey) return
        emitBurnState(metadata)
    }

    val scope = CoroutineScope(Dispatchers.IO)
    var chatType: Int = ConversationRoomTypes.RoomTypeIds.PRIVATE

    lateinit var pubkey: String
    val greetingIds = ConcurrentLinkedDeque<String>()
    var groupKey: GroupKey? = null
    var contactRelationship: ContactRelationship? = null
    var lastReadTime: Long = 0
    /** The chat's "clear history" time the loaded list goes by. */
    var deletedMsgAt: Long? = null
    var startTime: Long? = null
    var textSizeListener: GroupCallListCallback? = null
    var loadJob: Job? = null
    var groupCallTop: GroupCallTop? = null
    var lastState: Triple<Int, List<Any>?, Int>? = null
    var earliestItem: ConversationItemDto? = null
    var latestItem: ConversationItemDto? = null

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCleared() {
        // pubkey is set only in bind, so a VM cleared before binding skips burn reset and read
        // marking.
        if(::pubkey.isInitialized) {
            BurnCountdownManager.listeners.remove(pubkey)
            val now = AppConfig.currentTime()
            // A fresh IO scope is used because viewModelScope is already being cancelled in
            // onCleared. The read marking still completes, covering lastReadTime up to the moment
            // of clearing.
            CoroutineScope(Dispatchers.IO).launch {
                ConversationRepo.instance.markMessagesAsRead(pubkey, lastReadTime, now)
            }
        }

        // Clears the crash-report key so later reports are not tagged with this conversation.
        Firebase.crashlytics.setCustomKey("conversation", "")

        textSizeListener?.let {
            service(ChangeNotifier::class)?.removeOnChangeListener(it)
        }
    }

    fun loadFromStartTime(startTime: Long?) {
        L.d("startTime $startTime")
        scope.launch {
            // A null start time loads from 0, which means all items after the epoch.
            val data = ConversationRepo.instance.findAfter(pubkey, startTime ?: 0L)
            loadMessages(prepareList(ArrayList(data)), action5, null)
        }
    }

    fun emitBurnState(roomMetadata: ConversationRoomMetadata?) {
        viewModelScope.launch {
            roomState.value = roomMetadata ?: withContext(Dispatchers.IO) {
                ConversationRoomRepo2.instance.queryMetadata(pubkey)
            }
        }
    }

    fun emitGroupMetadata(initialDelayOffset: Long) {

        // Only the latest request runs. A new call cancels the pending delayed lookup before
        // scheduling another; a lookup past its delay runs to its end, since an emitter of events
        // cancelled midway makes kotlinx.coroutines 1.10.2 drop a later event, such as the first
        // page of messages.
        loadJob?.cancel()

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            delay(initialDelayOffset)
            withContext(NonCancellable) { EmitGroupTopCoroutine(this@ConversationVM).invoke(this) }
        }
    }

    /**
     * A copy is made so the caller's list is never reordered. Items without createdAt are ordered
     * by sortBy's null handling.
     */
    fun prepareList(conversationDtos: ArrayList<ConversationItemDto>): List<ConversationItemDto> {
        val data = conversationDtos.toMutableList()

        // A list that already holds a greeting keeps its order
        if(data.any { it.type == MessageType.GREETING.value }) {
            return data
        }

        data.sortBy { it.createdAt }
        return data
    }

    fun loadShowcaseConversations(): List<ConversationItemDto> {
        return ConversationRepo.instance.findShowcaseConversations(pubkey)
    }

    suspend fun loadMessages(data: List<ConversationItemDto>, stateType: Int, pageSize: Int?) {
        data.map {
            // Greeting-type items are remembered by id for every load except action16. The deque
            // is concurrent because loads run on several coroutines.
            if(stateType != action16 && (it.type == MessageType.GREETING.value || it.type == MessageType.GREETING_HINT.value || it.type == MessageType.START_CHAT_HINT.value)) {
                greetingIds.add(it.id)
            }
        }

        val newEarliest = data.firstOrNull()
        if (newEarliest != null) {
            if (earliestItem == null || (newEarliest.createdAt ?: 0) < (earliestItem?.createdAt ?: 0)) {
                earliestItem = newEarliest
            }
        }

        val newLatest = data.lastOrNull()
        if (newLatest != null) {
            if (latestItem == null || (newLatest.createdAt ?: 0) > (latestItem?.createdAt ?: 0)) {
                latestItem = newLatest
            }
        }

        // When there is no page size, the count reported to the UI is the number of items actually
        // passed in.
        val messagesLoaded = pageSize ?: data.size

        val messages = ConversationMessageUtils.buildConversationMessages(data, null)

        if(messages != null) {
            val transfers = messages.filterIsInstance<TransferConversationMessage>()
            // A pending transfer becomes expired when its order is already in the chat, otherwise it takes the id of the matching reply
            transfers.forEach { transfer ->
                if (transfer.transfer?.status == TransferStatus.PENDING.value) {
                    val repo = ConversationRepo.instance
                    val orderMessage = repo.findOrderMessage(transfer.conversation.chatId, transfer.transfer!!.orderId)
                    if (orderMessage?.id != null) {
                        repo.updateExtras(
                            transfer.conversation.id,
                            MessageExtra(null, null, null, null, null, null, null, null, null, null, null, null, null, TransferStatus.EXPIRED.value).toJson()
                        )
                        return@forEach
                    }

                    val orderReply = repo.findOrderReply(transfer.conversation.chatId, transfer.conversation.id, transfer.transfer!!.orderId)
                    if (orderReply?.id != null) {
                        repo.updateExtras(
                            transfer.conversation.id,
                            MessageExtra(null, null, null, null, null, null, null, null, null, null, null, null, null, orderReply.id).toJson()
                        )
                    }
                }
            }

            // The emitted triple is (action code, built messages, loaded count). Nothing is
            // emitted when building the messages returns null.
            val uiState = UiState.Success(Triple(stateType, messages, messagesLoaded))
            mutableEvents.emit(uiState)
        }
    }

    fun emitContactItem(pubkey: String) {
        // Only updates for this conversation's own pubkey trigger a reload of the current page.
        if(pubkey == this.pubkey) {
            viewModelScope.launch {
                launchLoad(action4, AppConfig.currentTime() + 1, this@ConversationVM, false)
            }
            viewModelScope.launch(Dispatchers.IO) {
                UserMetadataRepo.INSTANCE.findByPubkey(pubkey)?.let { title.value = it.showName to "" }
            }
        }
    }

    /**
     * The ViewModel is passed explicitly as event, and all work runs in its scope on IO.
     */
    fun launchLoad(stateType: Int, updateTime: Long, event: ConversationVM, offset: Boolean) {
        event.viewModelScope.launch(Dispatchers.IO) {
            val data = ConversationRepo.instance.findPage(event.pubkey, updateTime, offset)

            val conversationDtos = event.prepareList(ArrayList(data))

            event.loadMessages(conversationDtos, stateType, null)
        }
    }

    fun loadLatest() {
        // Adding 1 ms to the current time makes the page query also include an item created in the
        // same millisecond.
        launchLoad(action2, AppConfig.currentTime() + 1, this, true)
    }

    fun isGroupChat(): Boolean = chatType == ConversationRoomTypes.RoomTypeIds.PRIVATE_GROUP

    fun bind(fragment: ConversationFragment, pubkey: String, addTempMessageItem: Boolean, messageId: String?) {
        this.pubkey = pubkey
        chatType = fragment.type

        // The temp/showcase mode loads only showcase items and returns early. No listeners or
        // subscriptions are bound, and neither burn state nor the latest page is loaded.
        if(addTempMessageItem) {
            viewModelScope.launch {
                LoadShowcaseConversations(this@ConversationVM).load()
            }
            return
        }

        if(isGroupChat()) {
            // The listener is kept in a field so onCleared can unregister it from ChangeNotifier.
            val textSizeListener = GroupCallListCallback(this, pubkey)
            this.textSizeListener = textSizeListener

            service(ChangeNotifier::class)?.addOnChangeListener(textSizeListener)

            bindSubscription(fragment, GroupMemberRepo.DEFAULT, GroupMemberListener(this, pubkey))

            bindSubscription(fragment, GroupMetadataRepo.instance, GroupMetadataListener(this, pubkey))

            val groupKeyRepo = GroupKeyRepo.instance
            bindSubscription(fragment, groupKeyRepo, GroupKeyListener(this, pubkey))

            // The group key is read synchronously here, so buildMessageEvent can use it before any
            // GroupKeyListener update arrives.
            groupKey = groupKeyRepo.findByUuid(pubkey)

            emitGroupMetadata(0)
        } else {

            emitContactItem(pubkey)

            bindSubscription(fragment, ContactRelationshipRepo, ContactRelationshipListener(this, pubkey))

            // The relationship loads asynchronously. A private message built before it finishes
            // gets a null relationship.
            viewModelScope.launch {
                contactRelationship = withContext(Dispatchers.IO) {
                    ContactRepo.INSTANCE.findRelationship(pubkey)
                }
            }
        }
        emitBurnState(null)

        // When a message id is given, loading starts at that message. If the message is not found,
        // the latest page is loaded instead.
        if (messageId != null) {
            locateConversations(messageId, true)
        } else {
            loadLatest()
        }

        // lastReadTime defaults to 0 when no read time is stored. onCleared marks messages read
        // from this value onward.
        viewModelScope.launch {
            lastReadTime = withContext(Dispatchers.IO) {
                ConversationRepo.instance.findLastReadAt(pubkey)
            } ?: 0L
        }

        viewModelScope.launch {
            deletedMsgAt = withContext(Dispatchers.IO) {
                ConversationRoomRepo.instance.queryRoomSafely(pubkey)?.deletedMsgAt
            }
        }
        bindSubscription(fragment, ConversationRoomRepo.instance, ConversationRoomListener(this, pubkey))
        bindSubscription(fragment, ConversationRepo.instance, ConversationListener2(this, pubkey))
        bindSubscription(fragment, UserMetadataRepo.INSTANCE, UserMetadataListener(this, pubkey))
        bindSubscription(fragment, ConversationRoomRepo2.instance, ConversationMetadataCallback(this))
    }

    fun locateConversations(messageId: String, init: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val located = ConversationRepo.instance.findItem(messageId)
            // When init is false, a missing message leaves the current list untouched.
            if (located == null) {
                if (init) {
                    loadLatest()
                }
                return@launch
            }

            // startTime records where the located window begins, and the list is reloaded from
            // that message's creation time onward.
            startTime = located.createdAt
            loadFromStartTime(located.createdAt)
        }
    }

    fun submitMetadataUpdate(apply: Boolean) {
        ConversationRoomRepo.instance.updateMetadata(apply, pubkey)
    }

    fun sendFile(activity: FragmentActivity?, fileName: String, uri: Uri, fileSize: Long) {
        // Nothing is saved or sent when there is no activity or the URI cannot be read.
        if (activity == null || !FileUtils.isUriReadable(activity, uri)) return
        val user = UserManager.getCurrentUser() ?: return
        
        val extra = MessageExtra(fileName = fileName, fileSize = fileSize)
        val uuid = UUID.randomUUID().toString()

        // 拷贝文件到本地缓存目录
        val fileDir = "${activity.externalCacheDir}/Files"
        if (!File(fileDir).exists()) File(fileDir).mkdirs()

        val target = File(fileDir, fileName)
        val file: File? = try {
            // The copy happens only when the target's canonical path lies inside the Files
            // directory, so a file name containing path segments cannot point outside it.
            // Otherwise file stays null, and the temp message is still saved but then marked
            // FAILED_TO_SEND.
            if (!target.canonicalPath.startsWith(File(fileDir).canonicalPath + File.separator)) {
                null
            } else {
                val inputStream = activity.contentResolver.openInputStream(uri)
                val outputStream = FileOutputStream(target)
                inputStream?.use { input ->
                    outputStream.use { output -> input.copyTo(output) }
                }
                target
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        extra.localUri = file?.absolutePath
        
        // The pending temp message is saved before the upload starts. The chat can then show the
        // item at once, and a later failure only has to update its send state by uuid.
        ChatEventProcessor.saveTempMessage(
            user.pubkey, uuid, uri.toString(), MessageType.FILE, pubkey, MessageSendState.PENDING.value, extra
        )

        scope.launch {
            try {
                // The upload and send run on the IO scope. Both a null URL and any exception end
                // in the same FAILED_TO_SEND state for this uuid.
                val url = if (file != null) ChatEventProcessor.uploadFile(file, user.pubkey) else null
                if (url != null) {
                    extra.fileUrl = url
                    // In a private chat the file name travels encrypted for the friend, as receivers read it.
                    if (!isGroupChat()) extra.fileName = Nip04.encrypt(fileName, user.secretKey, pubkey)
                    buildMessageEvent(uuid, MessageType.FILE, extra, url)
                        ?: ChatEventProcessor.updateMessageState(uuid, MessageSendState.FAILED_TO_SEND)
                } else {
                    ChatEventProcessor.updateMessageState(uuid, MessageSendState.FAILED_TO_SEND)
                }
            } catch (e: Exception) {
                ChatEventProcessor.updateMessageState(uuid, MessageSendState.FAILED_TO_SEND)
            }
        }
    }

    fun uploadFile(file: File, msgType: MessageType, audioDuration: Long?) {
        if (!FileUtils.isReadableFile(file)) {
            L.e("uploadFile does not exist at path: " + file.absolutePath)
            return
        }

        try {
            val user = UserManager.getCurrentUser() ?: return
            val uuid = UUID.randomUUID().toString()

            // Only video has its duration read from the file. Voice uses the duration the caller
            // measured, and other types carry none.
            val duration = when (msgType) {
                MessageType.VIDEO -> MediaUtils.getVideoDuration(file.path)
                MessageType.VOICE -> audioDuration
                else -> null
            }

            val size = when (msgType) {
                MessageType.IMAGE -> MediaUtils.getImageSize(file.path)
                MessageType.VIDEO -> MediaUtils.getVideoSize(file.path)
                else -> null
            }

            val cover = when (msgType) {
                MessageType.VIDEO -> file.path
                else -> null
            }

            // The size pair is stored as "widthxheight" text, for example (1080, 1920) becomes
            // "1080x1920". When there is no size, it stays null.
            val ddd = size?.let { "${it.first}x${it.second}" }
            val extra = MessageExtra(duration = duration, dim = ddd)
            extra.cover = cover

            // The temp message keeps file.path as its content. ContentCache maps that path to the
            // absolute path, so the local file can be found before a remote URL exists.
            ChatEventProcessor.saveTempMessage(user.pubkey, uuid, file.path, msgType, pubkey, MessageSendState.PENDING.value, extra)
            ContentCache.put(file.path, file.absolutePath)

            scope.launch {
                try {
                    val url = ChatEventProcessor.uploadFile(file, user.pubkey)
                    if(url != null) {
                        extra.fileUrl = url
                        // In a private chat a video's cover travels encrypted for the friend, as receivers read it.
                        if (!isGroupChat()) extra.cover = extra.cover?.let { Nip04.encrypt(it, user.secretKey, pubkey) }
                        buildMessageEvent(uuid, msgType, extra, url)
                            ?: ChatEventProcessor.updateMessageState(uuid, MessageSendState.FAILED_TO_SEND)
                    }
                    else {
                        ChatEventProcessor.updateMessageState(uuid, MessageSendState.FAILED_TO_SEND)
                    }
                } catch (e: Exception) {
                    e.apply {
                        printStackTrace()
                    }
                    ChatEventProcessor.updateMessageState(uuid, MessageSendState.FAILED_TO_SEND)
                }
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }

    fun buildMessageEvent(
        uuid: String,
        msgType: MessageType,
        extra: MessageExtra? = null,
        content: String?,
        endcontent: String? = null,
        mentions: List<String>? = null,
    ): Event? {

        // A group message needs the group key's pubkey. Without it no event is built and the
        // pending message is not sent from here.
        return if (isGroupChat()) {
            if (groupKey != null && groupKey?.pubkey != null) {
                ConversationMessageUtils.sendGroupMessage(
                    pubkey,
                    groupKey?.pubkey!!,
                    content ?: extra?.fileUrl ?: "",
                    msgType,
                    extra,
                    endcontent,
                    uuid,
                    mentions
                )
            } else {
                null
            }
        } else {
            ConversationMessageUtils.sendPrivateMessage(
                pubkey,
                content ?: extra?.fileUrl ?: "",
                msgType,
                extra,
                endcontent,
                uuid,
                contactRelationship
            )
        }
    }

    // <editor-fold desc="calls of the chat page">

    /** Time of the newest loaded message, in milliseconds; null before anything was loaded. */
    fun getMessageListLatestEndDate(): Long? = latestItem?.createdAt?.times(1000)

    /** Time of the oldest loaded message, in milliseconds; null before anything was loaded. */
    fun getMessageListStartDate(): Long? = earliestItem?.createdAt?.times(1000)

    /** Loads the messages newer than [endTime] (seconds), to be added after the list. */
    fun getMessageListLatest(offset: Boolean, endTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = ConversationRepo.queryPageByChat(PAGE_SIZE, endTime, pubkey, false)
            loadMessages(prepareList(data), loadMoreType, data.size)
        }
    }

    /** Loads a page of the messages older than [startTime] (seconds), to be put before the list. */
    fun getMessageList(offset: Boolean, startTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = ConversationRepo.queryPageByChat(PAGE_SIZE, startTime, pubkey, true)
            loadMessages(prepareList(data), refreshType, data.size)
        }
    }

    /**
     * Sends a message of [type] with [content] to this chat; [quoteId] is the quoted message and
     * [mentions] the mentioned members. Returns the sent event, or null when nothing was sent.
     */
    fun sendMessage(
        content: String,
        type: MessageType,
        quoteId: String? = null,
        mentions: List<String>? = null,
        extra: MessageExtra? = null,
    ): Event? {
        val messageExtra = extra ?: if (!mentions.isNullOrEmpty()) MessageExtra() else null
        if (messageExtra != null && !mentions.isNullOrEmpty()) messageExtra.mentions = mentions
        return buildMessageEvent(UUID.randomUUID().toString(), type, messageExtra, content, quoteId, mentions)
    }

    /** Uploads a recorded voice message of [duration] milliseconds and sends it. */
    fun sendVoiceMessage(file: File, type: MessageType, duration: Long) = uploadFile(file, type, duration)

    /**
     * Recalls a message this user sent: a delete event for it goes to the relays, and the stored
     * message turns into a recall notice at once.
     */
    fun recallMessage(messageId: String) {
        scope.launch {
            try {
                val event = NostrClient.deleteEvent(pubkey, messageId, AppConfig.publishRelays)
                pendingRecall = Triple(event.id, messageId, messageId)
                ChatEventProcessor.handleDeleteEvent(event)
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    /** Remembers that the chat is read up to its newest loaded message. */
    fun saveReadMsgId() {
        val readTo = latestItem?.createdAt ?: return
        scope.launch {
            val room = ConversationRoomRepo.instance.queryRoomSafely(pubkey) ?: return@launch
            if ((room.lastReadedAt ?: 0L) >= readTo && room.isRead == true) return@launch
            room.lastReadedAt = maxOf(room.lastReadedAt ?: 0L, readTo)
            room.isRead = true
            ConversationRoomRepo.instance.saveRoomAsync(room)
        }
    }

    /** Drops this chat from the unread badges of the chats tab. */
    fun clearUnreadCount() {
        val home = service<HomePageService>("home") ?: return
        val badges = HashMap(home.getBadge())
        if (badges.remove(pubkey) != null) home.setBadge(badges)
    }

    /** Marks the chat read when it is shown. */
    fun markConversationRead() {
        saveReadMsgId()
        clearUnreadCount()
    }

    /** The members of group [groupId] with the given pubkeys, as stored on this device. */
    fun getLocalGroupMemberList(groupId: String, pubkeys: Array<String>): List<GroupMemberDto>? =
        GroupMemberRepo.instance.queryMembers(groupId).filter { it.pubkey in pubkeys }

    /** Entries of the chat's "more" panel. */
    fun buildChatModule(): List<HeaderItem> {
        val list = arrayListOf(
            HeaderItem("album", R.string.chat_module_album, R.drawable.ic_chat_module_album, 0),
            HeaderItem("camera", R.string.chat_module_camera, R.drawable.ic_chat_module_camera, 0),
        )
        if (isGroupChat()) {
            list.add(HeaderItem("group_call", R.string.chat_module_group_call, R.drawable.ic_chat_module_call, 0))
        } else {
            list.add(HeaderItem("voice_call", R.string.chat_module_voice_call, R.drawable.ic_chat_module_call, 0))
            list.add(HeaderItem("video_call", R.string.chat_module_video_call, R.drawable.ic_chat_module_video, 0))
        }
        list.add(HeaderItem("file", R.string.chat_module_file, R.drawable.ic_chat_module_file, 0))
        list.add(HeaderItem("contact_card", R.string.chat_module_contact_card, R.drawable.ic_chat_module_card, 0))
        // A group has red packets too; its transfer goes to a member (MessageTypeHandler).
        if (isGroupChat()) {
            list.add(HeaderItem("red_packet", R.string.crypto_wallet_grp_red_packet_label, R.drawable.ic_chat_module_wallet, 0))
        }
        list.add(HeaderItem("transfer", R.string.crypto_wallet_cct_transfer_btn, R.drawable.ic_chat_module_wallet, 0))
        return list
    }

    // </editor-fold>

    companion object {
        const val PAGE_SIZE = 20
    }
}
