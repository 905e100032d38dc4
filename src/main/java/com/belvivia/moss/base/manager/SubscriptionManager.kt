package com.belvivia.moss.base.manager

import api.EventApi
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.account.User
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
import repo.DbExecutorHolder
import repo.RepoChangeNotifier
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
        CoroutineScope(Dispatchers.IO).launch { relaySubscribeAddSelfCoroutine(user) }
        val contact = Contact()
        contact.pubkey = user.pubkey
        contact.type = FriendType.MOSS.value
        ContactRepo.saveContactAsync(contact)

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
            conversationRoom.mute = false
            conversationRoom.hide = false
            conversationRoom.hideAt = 0L
            conversationRoom.sticky = false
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
        DbExecutorHolder.executor.shutdownNow()
        RelayQueryRunner.scope?.cancel()
        // The scope is nulled so that subscribeProfiles builds a fresh one on its next call.
        RelayQueryRunner.scope = null
        SearchRepoHolder.executor.shutdownNow()
        // The observer is removed here so that repository changes stop reaching ChatEventProcessor
        // after release.
        RepoChangeNotifier.instance.observers.remove(ChatEventProcessor.changeObserver)
        ChatEventProcessor.scope?.cancel()
        ChatEventProcessor.scope = null
        AccountSwitchHolder.reset()
        SyncCoordinator.isRunning = false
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
    val groupMessageSubscriptionId = UUID.randomUUID().toString()

    val groupSignSubscriptionId = UUID.randomUUID().toString()

    val profileSubscriptionId = UUID.randomUUID().toString()

    val profileJobs = ConcurrentHashMap<String, Job>()

    /**
     * This is a var, unlike the other ids, so the contact subscription id can be replaced.
     */
    var contactSubscriptionId = UUID.randomUUID().toString()

    val selfSubscriptionId = UUID.randomUUID().toString()

    val groupJobs = ConcurrentHashMap<String, Job>()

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
        CoroutineScope(Dispatchers.IO).launch { relaySubscribeTask(user) }
    }

    val giftWrapSubscriptions = ConcurrentHashMap<String, Job>()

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
            profileScope.launch { fetchProfileCoroutine(pubKey) }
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

        // 6 is passed to ActionCallback as it stands.
        val actionCallback = ActionCallback(6)
        val eventCallback = EventCallback(call, result)

        // release sets this scope to null, so it is recreated here when needed. The check and the
        // assignment are not atomic.
        if (RelayQueryRunner.scope == null) {
            RelayQueryRunner.scope = CoroutineScope(Dispatchers.IO)
        }

        RelayQueryRunner.scope?.launch { fetchProfileCoroutine2(actionCallback, eventCallback, filters) }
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
            subsGroupGiftWarpContinuation(lastGiftWrapTimestamp, currentUser)
        }
    }

    suspend fun fetchEvents(
        roomId: String,
        conversationItems: List<Any>,
        serverMetadata: ServerMetadata,
        step: String? = null,
        filters: String? = null
    ) {
        // The default page size is 20 events.
        fetchEventsSuspend(roomId, conversationItems, serverMetadata, 20, step, filters)
    }

    suspend fun fetchEventsSuspend(
        roomId: String,
        conversationItems: List<Any>,
        serverMetadata: ServerMetadata,
        limit: Int,
        step: String?,
        filters: String?
    ) {
        EventApi.queryEvents(limit, roomId, step, filters)
            .catchApiHttpException { }
            .collect(RoomEventsCollector(conversationItems, roomId, serverMetadata))
    }

}
