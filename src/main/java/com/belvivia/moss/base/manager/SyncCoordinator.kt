/*
 * Runs a chain of sync jobs one after another on an IO coroutine scope and posts a sticky SUCCESS
 * home-title status when the chain ends. syncAt takes the job at an index and gives it a
 * continuation that calls syncAt with the next index. The chain therefore moves on only when
 * FetchRunner.runSyncJob invokes that continuation. Each job builds filters bounded below by its
 * own stored progress key and above by the shared sinceTime, then handles fetched events and
 * advances and commits that key. subscribeGiftWraps separately starts a fetch of one group's
 * messages and burn-config records, running up to the current time.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.repo.SuspendRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import activitytracker.AppConfig
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import app.repo.flow.GroupKeyRepo
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * 全局同步协调器
 * 职责：依次执行多个同步任务，全部完成后发出同步结束通知
 */
object SyncCoordinator {

    /**
     * Shared upper time bound for every job's filters. It fills the same argument slot that
     * subscribeGiftWraps fills with the current time. It stays 0 until assigned. createFilters
     * reads it when called, not when the job is built, so a value assigned between building the
     * jobs and creating their filters is the one used.
     */
    var sinceTime = 0L

    /**
     * Set true on every step of syncAt and cleared only when syncAt passes the last index or finds
     * the scope inactive. It is a plain field written from whichever thread calls syncAt.
     */
    var running = false

    /** 协程作用域，用于执行异步同步逻辑 */
    var scope = CoroutineScope(Dispatchers.IO)

    /**
     * 核心递归逻辑：执行指定位置的任务或通知全局完成
     */
    fun syncAt(index: Int, fetchJobs: ArrayList<SyncJob>) {
        // Ends the chain once every job has handed over (index 3 for a list of three jobs) or once
        // the scope has been cancelled. An empty list ends at index 0 without running anything.
        if (index >= fetchJobs.size || !scope.isActive) {
            running = false
            // The same SUCCESS status is posted whether all jobs finished or the scope was
            // cancelled, so on its own it does not mean every job ran.
            CoroutineEventBus.postSticky(HomeTitleStatus(SubscribeStatus.SUCCESS))
            return
        }
        running = true
        val syncJob = fetchJobs[index]
        // The continuation captures index and list. If a job never calls it, the chain stalls with
        // running still true. Calling it twice would run the following jobs again.
        val next = { syncAt(index + 1, fetchJobs) }
        syncJob.sync(next)
    }

    /**
     * 订阅群消息 (3040) 与群保活信息 (39306)
     */
    fun subscribeGiftWraps(
        user: User,
        groupId: String,
        ids: List<String>?,
        sinceTime: Long,
        action: Action?
    ) {
        // Read once, so the live filter's upper bound and the GiftWrapSubscription get the same
        // instant.
        val now = AppConfig.currentTime()
        // This sinceTime is the parameter, which shadows the object's field. The subscription is
        // invoked from the fetch's completion callback, and the trailing 0 is passed as is.
        val subscription = GiftWrapSubscription(user, groupId, ids, sinceTime, now, action, 0)
        // The first filter takes kind 3040 for this one group between the given since and now,
        // narrowed by ids. The second asks for BURN_CONFIG records with no author, time or
        // recipient bounds, narrowed only by ids.
        val filters = listOf(
            // - 订阅群消息
            Filter.createGiftWarpFilter(
                user.pubkey,
                listOf("3040"),
                sinceTime,
                now,
                listOf(groupId),
                ids,
                null
            ),
            // - 订阅群保活信息
            Filter.createKeepInfoFilter(
                null,
                listOf(Event.Kind.BURN_CONFIG),
                null,
                null,
                null,
                ids
            )
        )
        // Every fetched event goes to handleGroupEventDefault with the user. -1 is passed through
        // unchanged as the last argument.
        FetchRunner.launchFetch(
            filters,
            { event: Event -> ChatEventProcessor.handleGroupEventDefault(event, user) },
            { subscription.invoke() },
            -1
        )
    }

    /** 同步任务：生成拉取过滤器、处理拉取到的事件并记录同步进度 */
    abstract class SyncJob(val user: User) {

        /**
         * Suspend so implementations can read repositories or delay. It reads the shared sinceTime
         * at call time.
         */
        abstract suspend fun createFilters(): List<Filter>

        /**
         * Implementations commit their progress key here, and the buffering jobs first handle
         * their buffered events.
         */
        abstract fun onSynced()

        /**
         * Every implementation in this object leaves this empty.
         */
        abstract fun onError(error: UiError)

        /**
         * Several implementations return null for records they skip or only buffer for onSynced,
         * and return the record otherwise.
         */
        abstract fun onEvent(record: Event): Event?

        abstract fun saveSince(createdAt: Long)

        /** 在同步作用域中执行本任务，结束后调用 [onFinished] 进入下一个任务 */
        fun sync(onFinished: () -> Unit) {
            // When the scope is cancelled nothing is launched and onFinished is never called, so
            // the chain stops without posting SUCCESS. syncAt checks the same flag just before, so
            // this happens only if cancellation lands between the two checks.
            if (scope.isActive) {
                scope.launch {
                    // this@SyncJob is needed because inside launch, this refers to the
                    // CoroutineScope.
                    FetchRunner.runSyncJob(this@SyncJob, onFinished)
                }
            }
        }
    }

    // ------- 同步任务定义 (SyncJob 实现) -------
    /** 拉取好友关系信息 (39301) */
    class ProfileKeepInfoSyncJob(user: User) : SyncJob(user) {

        override suspend fun createFilters(): List<Filter> {
            // One progress key serves both directions, and a value of 0 means it has never
            // advanced.
            val lastRelationshipTime = RelationshipTimeKey.RELATIONSHIP_TIME_KEY.getCurrentTime()
            var toReceiveTime = lastRelationshipTime
            var sentTime = lastRelationshipTime
            // Example: with no stored time, an active time of 500 and a passive time of 300,
            // received records are fetched from 500 and sent records from 300. Once the key is
            // nonzero, both filters start from it.
            if (lastRelationshipTime == 0L) {
                toReceiveTime = RelationShipActiveTimeSetting.instance.getCurrentTime()
                sentTime = RelationshipPassiveTimeKey.getCurrentTime()
            }
            // Received records have any author and carry the user's pubkey in the recipient slot.
            // Sent records have the user as author. Both are bounded above by sinceTime.
            return listOf(
                // 1. 我收到的 Relationship
                Filter.createKeepInfoFilter(
                    null,
                    listOf(Event.Kind.MOSS_FRIENDSHIP),
                    toReceiveTime,
                    sinceTime,
                    listOf(user.pubkey),
                    null
                ),
                // 2. 我发送的 Relationship
                Filter.createKeepInfoFilter(
                    user.pubkey,
                    listOf(Event.Kind.MOSS_FRIENDSHIP),
                    sentTime,
                    sinceTime,
                    null,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Handled as soon as it arrives, with false, and returned for every record.
            ChatEventProcessor.handleRelationship(user, record, false)
            return record
        }

        override fun onSynced() {
            RelationshipTimeKey.RELATIONSHIP_TIME_KEY.commit(false)
            // Friend contacts are synced only after the relationship key has been committed.
            ChatEventProcessor.syncFriendContacts(user.pubkey)
        }

        override fun saveSince(createdAt: Long) {
            // advance takes each record's creation time, and onSynced commits the result.
            RelationshipTimeKey.RELATIONSHIP_TIME_KEY.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取我发送的用户信息 (39302) */
    class UserKeepInfoSyncJob(user: User) : SyncJob(user) {

        override suspend fun createFilters(): List<Filter> {
            // Only records the user authored, from the room created-at key up to sinceTime.
            return listOf(
                // 我发送的
                Filter.createKeepInfoFilter(
                    user.pubkey,
                    listOf(Event.Kind.MOSS_USER_METADATA_EXTRA_INFO),
                    RoomCreatedAtKey.getCurrentTime(),
                    sinceTime,
                    null,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Extra info is applied per record as it arrives, not buffered.
            ChatEventProcessor.applyRoomExtraInfo(user, record)
            return record
        }

        override fun onSynced() {
            RoomCreatedAtKey.commit(false)
        }

        override fun saveSince(createdAt: Long) {
            RoomCreatedAtKey.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取删除事件 */
    class DeletedEventSyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            // Null when the repo returns null, and that null is passed to both filters. Keys
            // without a pubkey are dropped.
            val roomIds = GroupKeyRepo.instance.getAllGroupKeys()
                ?.mapNotNull { it.pubkey }
            val lastTime = DeleteEventTimestampKey.deleteEventKey.getCurrentTime()
            // The two filters differ only in the leading flag and share one lower bound.
            return listOf(
                Filter.deletedEvent(
                    true,
                    user.pubkey,
                    roomIds,
                    lastTime,
                    sinceTime
                ),
                Filter.deletedEvent(
                    false,
                    user.pubkey,
                    roomIds,
                    lastTime,
                    sinceTime
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            ChatEventProcessor.handleDeleteEvent(record)
            return record
        }

        override fun onSynced() {
            DeleteEventTimestampKey.deleteEventKey.commit(false)
        }

        override fun saveSince(createdAt: Long) {
            DeleteEventTimestampKey.deleteEventKey.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群组保活信息 (39306) */
    class GroupKeepInfoSyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            val memberIds = GroupKeyRepo.instance.getAllGroupKeys()
                ?.mapNotNull { it.pubkey }
            val lastTime = GroupBurnTimeKey.getCurrentTime()
            // filterA takes records the user authored and filterB records addressed to the user,
            // in the same slots as the sent and received filters of ProfileKeepInfoSyncJob.
            // filterC takes records matched by every stored group pubkey. All three share lastTime
            // and sinceTime.
            val filterA = Filter.createKeepInfoFilter(
                user.pubkey,
                listOf(Event.Kind.BURN_CONFIG),
                lastTime,
                sinceTime,
                null,
                null
            )
            val filterB = Filter.createKeepInfoFilter(
                null,
                listOf(Event.Kind.BURN_CONFIG),
                lastTime,
                sinceTime,
                listOf(user.pubkey),
                null
            )
            val filterC = Filter.createKeepInfoFilter(
                null,
                listOf(Event.Kind.BURN_CONFIG),
                lastTime,
                sinceTime,
                null,
                memberIds
            )
            return listOf(filterA, filterB, filterC)
        }

        override fun onEvent(record: Event): Event? {
            ChatEventProcessor.handleBurnConfig(user, record, null)
            return record
        }

        override fun onSynced() {
            // Commits with true, whereas the profile, room and delete jobs pass false. The flag is
            // passed through as is.
            GroupBurnTimeKey.commit(true)
        }

        override fun saveSince(createdAt: Long) {
            GroupBurnTimeKey.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取 P2P 消息 (createDirectMessageFilter: true) */
    class DirectMessageOutSyncJob(user: User) : SyncJob(user) {
        /**
         * Buffers every fetched record so onSynced can handle them in creation order instead of
         * arrival order. The concurrent deque tolerates adds while another thread reads it.
         */
        private val temp = ConcurrentLinkedDeque<Event>()

        init {
            // Writes a field shared through DmPassiveTime, so constructing this job for another
            // user changes it for every user of that key.
            DmPassiveTime.myPubkey = user.pubkey
        }

        /**
         * Differs from DirectMessageSyncJob only in this flag, its progress key and its handler.
         */
        override suspend fun createFilters(): List<Filter> {
            return listOf(
                Filter.createDirectMessageFilter(
                    true,
                    user.pubkey,
                    DmPassiveTime.instance.getCurrentTime(),
                    sinceTime,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            temp.add(record)
            return record
        }

        /**
         * sortedBy copies into a new list and the sort is stable, so the deque is neither
         * reordered nor emptied. Example: records at 30, 10 and 20 are handled in the order 10,
         * 20, 30, then the key is committed. 28 is passed as is.
         */
        override fun onSynced() {
            // 按创建时间顺序处理
            temp.sortedBy { it.createdAt }.forEach { record ->
                ChatEventProcessor.handleDirectMessage(record, user, false, false, 28)
            }
            DmPassiveTime.instance.commit(false)
        }

        override fun saveSince(createdAt: Long) {
            DmPassiveTime.instance.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取 P2P 消息 (createDirectMessageFilter: false) */
    class DirectMessageSyncJob(user: User) : SyncJob(user) {
        private val temp = ConcurrentLinkedDeque<Event>()

        init {
            // Same shared-field pattern as the outgoing job, here on DmActiveTimeKey.
            DmActiveTimeKey.currentPubkey = user.pubkey
        }

        override suspend fun createFilters(): List<Filter> {
            return listOf(
                Filter.createDirectMessageFilter(
                    false,
                    user.pubkey,
                    DmActiveTimeKey.instance.getCurrentTime(),
                    sinceTime,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            temp.add(record)
            return record
        }

        /**
         * Uses the same oldest-first ordering as the outgoing job, but each record goes to
         * handlePrivateMessage.
         */
        override fun onSynced() {
            // 按创建时间顺序处理
            temp.sortedBy { it.createdAt }.forEach { record ->
                ChatEventProcessor.handlePrivateMessage(12, user, record)
            }
            DmActiveTimeKey.instance.commit(false)
        }

        override fun saveSince(createdAt: Long) {
            DmActiveTimeKey.instance.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /**
     * 拉取 P2P 通话消息 (104, 1404)
     */
    class ChatEventSyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            // Built directly: the server pubkey is the only author, kinds are 104 and 1404, the
            // user's pubkey sits in the sixth slot, and the range runs from the stored call time
            // to sinceTime.
            return listOf(
                Filter(
                    null,
                    listOf(AppConfig.serverPubkey),
                    listOf(104, 1404),
                    null,
                    null,
                    listOf(user.pubkey),
                    null,
                    null,
                    null,
                    DmCallMessageKey.instance.getCurrentTime(),
                    sinceTime,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Every server-authored record is handled, but only kinds 104 and 1404 are returned.
            // Anything else, including records from other authors, yields null.
            if (record.pubkey == AppConfig.serverPubkey) {
                ChatEventProcessor.handleCallEvent(user, record, false)
                if (record.kind == 104 || record.kind == 1404) {
                    return record
                }
            }
            return null
        }

        override fun onSynced() {
            DmCallMessageKey.instance.commit(true)
        }

        override fun saveSince(createdAt: Long) {
            DmCallMessageKey.instance.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取用户传输消息状态 (Transfer State) */
    class TransferMsgSyncJob(user: User) : SyncJob(user) {
        /**
         * Holds tagI values from server transfer messages for the follow-up fetch in onSynced.
         */
        private val temp = ConcurrentLinkedDeque<String>()
        override suspend fun createFilters(): List<Filter> {
            return listOf(
                Filter.createTransferMsg(
                    user.pubkey,
                    TransferMessageTimeKey.getCurrentTime(),
                    sinceTime
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Records not authored by the server are returned without being handled.
            if (record.pubkey == AppConfig.serverPubkey) {
                if (record.kind == Event.Kind.TRANSFER_MESSAGE) {
                    // A transfer message without tagI adds nothing to the buffer but is still
                    // handled below.
                    record.tagI?.let {
                        temp.add(it)
                    }
                }
                ChatEventProcessor.handleTransfer(user, record, false)
            }
            return record
        }

        override fun onSynced() {
            TransferMessageTimeKey.commit(true)
            // Runs after the commit, and only if ids were gathered. toList snapshots them for a
            // second fetch whose events go to handleBurnStatus. The buffer is cleared only from
            // that fetch's completion callback.
            if (temp.isNotEmpty()) {
                FetchRunner.launchFetch(
                    listOf(Filter.createDMHistoryTransferStateMsg(temp.toList())),
                    { event: Event -> ChatEventProcessor.handleBurnStatus(user, event) },
                    { temp.clear() },
                    -1
                )
            }
        }

        override fun saveSince(createdAt: Long) {
            TransferMessageTimeKey.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊转移状态 (3049) */
    class GroupTransferSyncJob(user: User) : SyncJob(user) {
        private val temp = ConcurrentLinkedDeque<Event>()
        override suspend fun createFilters(): List<Filter> {
            // Only groups the user created. A null repo result is passed on as null.
            val groupIds = GroupKeyRepo.instance.getCreatedGroupKeys()
                ?.mapNotNull { it.pubkey }
            return listOf(
                Filter.createGiftWarpFilter(
                    user.pubkey,
                    listOf("3049"),
                    GroupTransferMessageKey.MESSAGE_KEY.getCurrentTime(),
                    sinceTime,
                    null,
                    groupIds,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Every record returns null, and only 3049 records are kept for onSynced.
            if (record.tagKind == "3049") {
                temp.add(record)
            }
            return null
        }

        /**
         * Buffered records are handled oldest first, e.g. 5, 2, 9 become 2, 5, 9. Whenever the
         * handler returns an event, its createdAt advances the key here too, and the key is
         * committed after the loop.
         */
        override fun onSynced() {
            // 按创建时间顺序处理
            temp.sortedBy { it.createdAt }.forEach { record ->
                ChatEventProcessor.handlePrivateGroupEvent(252, user, record)?.let {
                    saveSince(it.createdAt)
                }
            }
            GroupTransferMessageKey.MESSAGE_KEY.commit(true)
        }

        override fun saveSince(createdAt: Long) {
            GroupTransferMessageKey.MESSAGE_KEY.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊 3050 事件 */
    class Group3050SyncJob(user: User) : SyncJob(user) {
        private val temp = ConcurrentLinkedDeque<Event>()
        override suspend fun createFilters(): List<Filter> {
            val groupIds = GroupKeyRepo.instance.getCreatedGroupKeys()
                ?.mapNotNull { it.pubkey }
            return listOf(
                Filter.createGiftWarpFilter(
                    user.pubkey,
                    listOf("3050"),
                    Group3050TimeKey.getCurrentTime(),
                    sinceTime,
                    null,
                    groupIds,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Same buffering as GroupTransferSyncJob, here for tag kind 3050.
            if (record.tagKind == "3050") {
                temp.add(record)
            }
            return null
        }

        /**
         * Oldest first like the transfer job, with 244 passed as is. Handler results again advance
         * the key before the commit.
         */
        override fun onSynced() {
            // 按创建时间顺序处理
            temp.sortedBy { it.createdAt }.forEach { record ->
                ChatEventProcessor.handlePrivateGroupEvent(244, user, record)?.let {
                    saveSince(it.createdAt)
                }
            }
            Group3050TimeKey.commit(true)
        }

        override fun saveSince(createdAt: Long) {
            Group3050TimeKey.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊传输历史状态 (Group History Transfer) */
    class GroupHistoryTransferSyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            val groupIds = GroupKeyRepo.instance.getCreatedGroupKeys()
                ?.mapNotNull { it.pubkey }
            // Example: user u with created groups g1 and g2 gives targets [u, g1, g2]. If the repo
            // returns null, the targets are just [u].
            val target = arrayListOf(user.pubkey)
            groupIds?.let {
                target.addAll(it)
            }
            return listOf(
                Filter.createGroupHistoryTransferStateMsg(
                    target,
                    GroupTransferStateMessageKey.MESSAGE_KEY.getCurrentTime(),
                    sinceTime
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Only TRANSFER_STATE_MESSAGE records are handled, but every record is returned.
            if (record.kind == Event.Kind.TRANSFER_STATE_MESSAGE) {
                ChatEventProcessor.handleBurnStatus(user, record)
            }
            return record
        }

        override fun onSynced() {
            GroupTransferStateMessageKey.MESSAGE_KEY.commit(true)
        }

        override fun saveSince(createdAt: Long) {
            GroupTransferStateMessageKey.MESSAGE_KEY.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊密钥状态 (3042, 3048) */
    class GroupKeyStateSyncJob(user: User) : SyncJob(user) {
        private val temp = ConcurrentLinkedDeque<Event>()
        override suspend fun createFilters(): List<Filter> {
            val groupIds = GroupKeyRepo.instance.getCreatedGroupKeys()
                ?.mapNotNull { it.pubkey }
            return listOf(
                Filter.createGiftWarpFilter(
                    user.pubkey,
                    listOf("3042", "3048"),
                    GroupMessageKey.GROUP_MESSAGE_KEY.getCurrentTime(),
                    sinceTime,
                    null,
                    groupIds,
                    null
                )
            )
        }

        override fun onEvent(record: Event): Event? {
            // Both key-state kinds are buffered, and every record returns null.
            if (record.tagKind == "3042" || record.tagKind == "3048") {
                temp.add(record)
            }
            return null
        }

        /**
         * Same oldest-first loop as GroupTransferSyncJob with the same 252, but the key is
         * committed with false.
         */
        override fun onSynced() {
            // 按创建时间顺序处理
            temp.sortedBy { it.createdAt }.forEach { record ->
                ChatEventProcessor.handlePrivateGroupEvent(252, user, record)?.let {
                    saveSince(it.createdAt)
                }
            }
            GroupMessageKey.GROUP_MESSAGE_KEY.commit(false)
        }

        override fun saveSince(createdAt: Long) {
            GroupMessageKey.GROUP_MESSAGE_KEY.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊通话历史 (1004, 1405) */
    class GroupHistorySyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            val groupIds = GroupKeyRepo.instance.getAllGroupKeys()
                ?.mapNotNull { it.pubkey }
            // A null repo result gives no filters at all. An empty list still builds one filter
            // with an empty group list.
            if (groupIds != null) {
                return listOf(
                    Filter.createHistoryGroupServerMsg(
                        groupIds,
                        GroupCallMessageKey.KEY.getCurrentTime(),
                        sinceTime
                    )
                )
            }
            return emptyList()
        }

        override fun onEvent(record: Event): Event? {
            // Same shape as ChatEventSyncJob: every server record is handled, but only 1004 and
            // 1405 are returned.
            if (record.pubkey == AppConfig.serverPubkey) {
                ChatEventProcessor.handleCallEvent(user, record, false)
                if (record.kind == 1004
                    || record.kind == 1405
                ) {
                    return record
                }
            }
            return null
        }

        override fun onSynced() {
            GroupCallMessageKey.KEY.commit(true)
            // The migration main job starts only after the call key is committed.
            MigrationTaskRunner.startMainJob(user)
        }

        override fun saveSince(createdAt: Long) {
            GroupCallMessageKey.KEY.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊信息 (3040) */
    class GroupInfoSyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            // Waits 100 ms before reading the group keys.
            delay(100)
            // At runtime the unchecked cast checks only that the result is a List or null.
            // Elements are checked when used as GroupKey, and a mismatch throws ClassCastException
            // in the loop.
            @Suppress("UNCHECKED_CAST")
            val groupKeys = SuspendRunner.awaitTask {
                GroupKeyRepo.instance.getAllGroupKeys()
            } as List<GroupKey>?
            val groupIds = ArrayList<String>()
            val pub = ArrayList<String>()
            if (groupKeys != null) {
                // Ids and pubkeys are collected independently, skipping nulls, so the two lists
                // can differ in length and are not paired by index.
                for (key in groupKeys) {
                    key.id?.let { groupIds.add(it) }
                    key.pubkey?.let { pub.add(it) }
                }
            }
            val filter = Filter.createGiftWarpFilter(
                user.pubkey,
                listOf("3040"),
                GroupMetadataTimestamp.instance.getCurrentTime(),
                sinceTime,
                groupIds,
                pub,
                null
            )
            return listOf(filter)
        }

        override fun onEvent(record: Event): Event? {
            // Returns whatever the handler returns, with false and 124 passed as is.
            return ChatEventProcessor.handleGroupEventDefault(record, user, false, 124)
        }

        override fun onSynced() {
            GroupMetadataTimestamp.instance.commit(false)
        }

        override fun saveSince(createdAt: Long) {
            GroupMetadataTimestamp.instance.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊成员变更 (3045) */
    class GroupKeySyncJob(user: User) : SyncJob(user) {
        private val temp = ConcurrentLinkedDeque<Event>()
        override suspend fun createFilters(): List<Filter> {
            val groupKeys = GroupKeyRepo.instance.getAllGroupKeys()
            // Inviting group keys add only pubkeys, never ids, to the filter.
            val inviting = GroupKeyRepo.instance.getInvitingGroupKeys()
            val groupIds = ArrayList<String>()
            val groupPub = ArrayList<String>()
            if (groupKeys != null) {
                for (key in groupKeys) {
                    key.id?.let { groupIds.add(it) }
                    key.pubkey?.let { groupPub.add(it) }
                }
            }
            inviting?.let {
                groupPub.addAll(it.mapNotNull { key -> key.pubkey })
            }
            val filter = Filter.createGiftWarpFilter(
                user.pubkey,
                listOf("3045"),
                GroupMemberChangeKey.GROUP_MEMBER_CHANGE.getCurrentTime(),
                sinceTime,
                groupIds,
                groupPub,
                null
            )
            return listOf(filter)
        }

        override fun onEvent(record: Event): Event? {
            // Only 3045 records are buffered, but every record is returned.
            if (record.tagKind == "3045") {
                temp.add(record)
            }
            return record
        }

        override fun onSynced() {
            // Pending work is cancelled before the batch runs. Changes are passed as one mutable
            // copy in arrival order, not sorted as in the other buffering jobs.
            ChatEventProcessor.cancelPending()
            ChatEventProcessor.processGroupMemberChanges(user, temp.toMutableList())
            GroupMemberChangeKey.GROUP_MEMBER_CHANGE.commit(true)
        }

        override fun saveSince(createdAt: Long) {
            GroupMemberChangeKey.GROUP_MEMBER_CHANGE.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊邀请 (3043) */
    class GiftWarpJoinSyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            val filter = Filter.createGiftWarpFilter(
                user.pubkey,
                listOf("3043"),
                GroupMemberAddKey.memberAddKey.getCurrentTime(),
                sinceTime,
                null,
                null,
                null
            )
            return listOf(filter)
        }

        override fun onEvent(record: Event): Event? {
            // Records of other tag kinds return null without being handled.
            if (record.tagKind != "3043") {
                return null
            }
            return ChatEventProcessor.handleGroupEventDefault(record, user, false, 220)
        }

        override fun onSynced() {
            // The member-add key is committed before load runs for the user.
            GroupMemberAddKey.memberAddKey.commit(true)
            ChatEventProcessor.load(
                user
            )
        }

        override fun saveSince(createdAt: Long) {
            GroupMemberAddKey.memberAddKey.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }

    /** 拉取群聊 Gift Wrap (3044) */
    class GiftWarpSyncJob(user: User) : SyncJob(user) {
        override suspend fun createFilters(): List<Filter> {
            val filter = Filter.createGiftWarpFilter(
                user.pubkey,
                listOf("3044"),
                GroupKeyCreatedAtPref.KEY_PREF.getCurrentTime(),
                sinceTime,
                null,
                null,
                null
            )
            return listOf(filter)
        }

        override fun onEvent(record: Event): Event? {
            // Every record goes to the handler with false and 188, and its result is returned.
            return ChatEventProcessor.handleGroupEventDefault(record, user, false, 188)
        }

        override fun onSynced() {
            GroupKeyCreatedAtPref.KEY_PREF.commit(false)
            // The live group gift-wrap subscription starts from the sync upper bound, and only after
            // the sync progress for it has been committed.
            SubscriptionManager.subscribeGroupGiftWrap(sinceTime, user)
        }

        override fun saveSince(createdAt: Long) {
            GroupKeyCreatedAtPref.KEY_PREF.advance(createdAt)
        }

        override fun onError(error: UiError) {
        }
    }
}
