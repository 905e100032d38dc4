/*
 * An event-list callback for history transfer with two modes chosen by constructor. The
 * direct-message constructor sets mode 0 and the group constructor sets mode 1. Mode 0 processes
 * the batch, derives the room's conversation id and fetches its transfer messages. Mode 1 sorts,
 * trims and handles the events, fetches group transfer state and then calls completion.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.model.UiError

/**
 * handler and params are untyped and are cast back in invoke according to switchType, so they must
 * match the constructor of that mode. The public constructors produce only 0 and 1, and any other
 * value does nothing.
 */
internal class RoomTransferSyncTask private constructor(
    private val switchType: Int,
    private val handler: Any?,
    private val user: User,
    private val params: Any?,
    private val startTime: Long,
    private val endTime: Long,
    private val completionHandler: () -> Unit
) : (List<Event>) -> Unit {

    // --- 构造函数重载 ---

    constructor(
        loader: DirectMessageHistoryLoader,
        currentUser: User,
        targetPubkey: String,
        start: Long,
        end: Long,
        onComplete: (() -> Unit)
    ) : this(0, loader, currentUser, targetPubkey, start, end, onComplete)

    constructor(
        limit: Int?,
        processor: GroupFilterSubscriber,
        currentUser: User,
        fetchingList: List<*>,
        start: Long,
        end: Long,
        onComplete: () -> Unit
    ) : this(1, limit, currentUser, fetchingList, start, end, onComplete)

    override fun invoke(events: List<Event>) {
        when (switchType) {
            // Ordering the two pubkeys puts the smaller one first, so both parties derive the same
            // id. For example, user b with target a gives ab, and user a with target b also gives
            // ab. That string is then SHA-256 hashed to hex.
            0 -> {
                val loader = handler as DirectMessageHistoryLoader
                val targetPubkey = params as String
                val onComplete = this.completionHandler as (() -> Unit)

                // 1. 处理首批历史事件
                val processedEvents = DirectMessageHistoryLoader.processHistory(user, events)

                // 2. 计算会话ID
                val id1 = if (user.pubkey > targetPubkey) "$targetPubkey${user.pubkey}" else "${user.pubkey}$targetPubkey"

                // 3. 对会话ID做 SHA-256 并转为十六进制
                val conversationId = Sha256Utils.digest(id1.toByteArray()).toHexString()

                // The fetch starts from the createdAt of the first processed event, falling back
                // to startTime when processing returns nothing.
                val lastEventTime = processedEvents.firstOrNull()?.createdAt ?: startTime;

                // 4. 构建并执行核心过滤器
                val msgConversationFilter = Filter.createRoomTransferMsg(conversationId, lastEventTime, endTime, null)
                // Errors ignore their content and just run onComplete. Results go to
                // UserProfileUpdateCallback with the original, unprocessed events.
                RelayFilterScope.launchFetch(
                    listOf(msgConversationFilter),
                    { onComplete.toUiErrorCallback()(it as UiError) },
                    UserProfileUpdateCallback(loader, events, user, onComplete),
                    -1
                )
            }
            1 -> {
                val limit = handler as Int?
                val fetchingList = params as List<String>
                val onComplete = this.completionHandler

                // With limit 2 and five events, only the two that come first under
                // CreatedAtComparator are handled. A null limit keeps them all.
                val cleanedEvents = events.sortedWith(CreatedAtComparator<Event>()).let { list ->
                    if (limit == null) list else list.take(limit)
                }

                cleanedEvents.forEach { event ->
                    ChatEventProcessor.apply {
                        handleCallEvent(user, event, true)
                        handleGroupEventDefault(event, user, false)
                    }
                }

                val filter = Filter.createGroupHistoryTransferStateMsg(
                    fetchingList,
                    startTime,
                    endTime
                )

                RelayFilterScope.launchFetch(
                    listOf(filter),
                    {},
                    GroupSyncCallback(user, 2),
                    -1
                )

                // onComplete runs in this same call right after the fetch is launched, regardless
                // of the fetch result, whose errors are ignored.
                onComplete()
            }
        }
    }
}
