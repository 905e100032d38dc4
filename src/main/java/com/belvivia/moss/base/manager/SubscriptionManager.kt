package com.belvivia.moss.base.manager

import com.belvivia.moss.base.data.EventApi
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.SubscribeQueueManager
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.repo.flow.ContactRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.RepoHolder
import com.belvivia.moss.sdk.nostr.model.Event
import java.util.Timer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 订阅管理器，管理用户资料、消息、群组等订阅
 */
object SubscriptionManager {

    /** 将当前用户添加为联系人，并在缺少时创建与自己的私聊会话 */
    fun addContactAndRoom(user: User) {
        // The relay subscription runs on its own IO coroutine, so the local saves below do not
        // wait for it.
        CoroutineScope(Dispatchers.IO).launch { RelaySubscribeAddSelfCoroutine(user)() }
        val contact = Contact()
        contact.pubkey = user.pubkey
        contact.type = FriendType.MOSS.value
        ContactRepo.instance.saveContactAsync(contact)

        val roomRepo = ConversationRoomRepo.instance
        // The self room is created only when none exists, so an existing room keeps its mute, hide
        // and read state.
        if (roomRepo.queryRoomSafely(user.pubkey) == null) {
            val conversationRoom = ConversationRoom()
            // The self room's id is the user's own pubkey, and that is the key the lookup above
            // uses.
            conversationRoom.id = user.pubkey
            conversationRoom.chatting = true
            conversationRoom.type = ConversationRoomType.PRIVATE.value
            conversationRoom.isMute = false
            conversationRoom.isHide = false
            conversationRoom.hideAt = 0L
            conversationRoom.isSticky = false
            conversationRoom.deletedMsgAt = 0L
            conversationRoom.lastReadedAt = 0L
            conversationRoom.createdAt = AppConfig.currentTimestamp()
            roomRepo.saveRoomAsync(conversationRoom)
        }
    }

    fun release() {
        // This clears pending work before the scopes and executors are cancelled, so no stale
        // entry survives into the next account.
        MigrationTaskRunner.pendingTaskIds.clear()
        timer?.cancel()
        timer = null
        groupJobs.clear()
        profileJobs.clear()
        pendingProfiles.clear()
        ChatEventProcessor.pendingEvents.clear()
        ChatEventProcessor.eventQueue.clear()
        SubscribeQueueManager.close()
        // shutdownNow is final for this executor, so anything that needs DbExecutorHolder after
        // this has to replace it first.
        RepoHolder.dispatcher.executor.shutdownNow()
        RelayFilterScope.scope?.cancel()
        // The scope is nulled so that subscribeProfiles builds a fresh one on its next call.
        RelayFilterScope.scope = null
        SearchRepoHolder.searchContactRepo.executor.shutdownNow()
        ChatEventProcessor.processingScope?.cancel()
        ChatEventProcessor.processingScope = null
        AccountSwitchHolder.reset()
        SyncCoordinator.running = false
        // SyncCoordinator.scope is cancelled but not replaced, so a cancelled scope launches
        // nothing until it is set again.
        SyncCoordinator.scope.cancel()
    }

    /** 全局定时器 */
    var timer: Timer? = null

    /**
     * Subscription ids are random per process and stay fixed for the whole lifetime of this
     * object.
     */
    val privateGroupSubId = UUID.randomUUID().toString()

    val groupKeyFilterKey = UUID.randomUUID().toString()

    val profileSubscriptionId = UUID.randomUUID().toString()

    /** Events sent and waiting for the relay's OK, by event id. */
    val profileJobs = ConcurrentHashMap<String, Event>()

    /**
     * This is a var, unlike the other ids, so the subscription of the user's own events can be
     * replaced on each login.
     */
    var subscriptionId = UUID.randomUUID().toString()

    /** The subscription of the events addressed to the user: direct messages, deletions, calls. */
    val contactFilterKey = UUID.randomUUID().toString()

    /** Incoming private messages arrive on the subscription of the events addressed to the user. */
    val privateSubId: String get() = contactFilterKey

    /** Direct messages the user sent, from any device, arrive on the user's own subscription. */
    val directSubId: String get() = subscriptionId

    /** Burn settings arrive on the user's own subscription. */
    val subId: String get() = subscriptionId

    /** Gift wrap sent to a group, waiting for the relay's OK, by wrapper event. */
    val groupJobs = ConcurrentHashMap<Event, Event>()

    /** 订阅状态 */
    var subscribeStatus = SubscribeStatus.PENDING

    /**
     * IO 协程作用域
     */
    val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * 用户登录成功后启动订阅任务
     */
    fun onUserLogin(user: User) {
        // A failed login posts no status and starts no subscription.
        if (!user.isLoginSuccess) {
            L.e("user login failed")
            return
        }

        // 进入加载状态
        CoroutineEventBus.instance.postSticky(HomeTitleStatus(SubscribeStatus.PENDING))

        // The relay task runs on a new scope that release does not cancel.
        CoroutineScope(Dispatchers.IO).launch { RelaySubscribeTask(user).run() }
    }

    /** Events that are resent until a relay takes them: the event and how often it was resent. */
    val giftWrapSubscriptions = ConcurrentHashMap<String, Pair<Event, Int>>()

    /** 已订阅的用户资料集合 */
    val pendingProfiles = ConcurrentHashMap<String, Boolean>()

    /** 用户资料订阅的协程作用域 */
    val profileScope = CoroutineScope(Dispatchers.IO)

    /**
     * 订阅用户资料
     * @param pubKey 用户公钥
     */
    fun subscribeProfile(pubKey: String) {
        // A pubkey is fetched only the first time it is seen, and repeat calls just mark it again.
        // Two concurrent first calls can both pass this check.
        if (!pendingProfiles.containsKey(pubKey)) {
            profileScope.launch { fetchProfile(pubKey) }
        }
        pendingProfiles[pubKey] = true
    }

    /**
     * 订阅多个用户资料
     * @param pubKeys 用户公钥列表
     * @param call 回调函数
     */
    fun subscribeProfiles(pubKeys: List<String>, call: ((List<UserMetadata>) -> Unit)?) {
        val result = ArrayList<UserMetadata>()
        val filter = Filter.createProfileFilter(pubKeys)
        val filters = listOf(filter)

        // 6 is passed to ClickHandler as it stands.
        val actionCallback = ClickHandler(6)
        val eventCallback = EventCallback(call, result)

        // release sets this scope to null, so it is recreated here when needed. The check and the
        // assignment are not atomic.
        if (RelayFilterScope.scope == null) {
            RelayFilterScope.scope = CoroutineScope(Dispatchers.IO)
        }

        RelayFilterScope.scope?.launch { FetchProfileCoroutine2(actionCallback, eventCallback, filters)() }
    }

    /**
     * 订阅群组礼品包装事件
     * @param lastGiftWrapTimestamp 最后的时间戳
     * @param currentUser 当前用户
     */
    fun subscribeGroupGiftWrap(lastGiftWrapTimestamp: Long, currentUser: User) {

        // Calls for a user other than the current one are dropped, so a stale account cannot start
        // a subscription.
        if (currentUser.pubkey != UserProfileManager.getCurrentUser()?.pubkey) {
            L.e("subscribeGroupGiftWarp user is not current user")
            return
        }
        ioScope.launch {
            subsGroupGiftWarp(lastGiftWrapTimestamp, currentUser)
        }
    }

    suspend fun fetchEvents(
        roomId: String,
        conversationItems: List<ConversationItemDto>,
        serverMetadata: ServerMetadata,
        step: String? = null,
        filters: String? = null
    ) {
        // The default page size is 20 events.
        fetchEventsSuspend(roomId, conversationItems, serverMetadata, 20, step, filters)
    }

    suspend fun fetchEventsSuspend(
        roomId: String,
        conversationItems: List<ConversationItemDto>,
        serverMetadata: ServerMetadata,
        limit: Int,
        step: String?,
        filters: String?
    ) {
        EventApi.queryEvents(limit, roomId, step, filters)
            .catchApiHttpException { }
            .collect(TeamMessageCollector(conversationItems, roomId, serverMetadata))
    }

}
