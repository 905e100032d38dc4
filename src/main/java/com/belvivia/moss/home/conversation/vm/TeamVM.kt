/*
 * Loads pages of one team room's messages from ConversationRepo and publishes them on the
 * StateViewModel state as triples of position, built message list and count. Every load goes
 * through launchLoad, which waits and then calls loadItems. A forced load fetches without a cursor
 * and replaces items, while other loads page back from firstItem. appendItems drops deleted rows,
 * widens the firstItem/lastItem bounds and hands the visible rows to ConversationMessageUtils.
 * observe reloads on the team subscription and on event emissions, and onRoomChanged clears the
 * bounds.
 */
package com.belvivia.moss.home.conversation.vm

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.home.conversation.TeamConversationFragment
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import event.EventKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.repo.flow.ConversationRepo
import app.viewmodel.StateViewModel
import java.util.AbstractList

class TeamVM : StateViewModel<Triple<Int, List<Any>, Int>>() {

    // Newest and oldest visible items loaded so far.
    var lastItem: ConversationItemDto? = null
    var firstItem: ConversationItemDto? = null
    /**
     * Set only by forced loads; its size is the limit used when observe reloads.
     */
    var items: ArrayList<ConversationItemDto>? = null
    /**
     * Prepended to every fetched page; launchLoad reuses the last list passed to loadItems.
     */
    var pendingItems: List<ConversationItemDto>? = null
    var position: Int = 0
    var serverMetadata: ServerMetadata? = null
    /**
     * No replay, so an emission made while nothing collects is lost.
     */
    private val _event = MutableSharedFlow<Any>(0)
    val event = _event
    var loadedAt: Long? = 0L
    /**
     * Pages fetched for any other room id are dropped in loadItems.
     */
    var roomId: String = ""

    /** The team's server entry (name, colour), shown in the title. */
    val serverMetadataFlow = MutableStateFlow<UiState<ServerMetadata>?>(null)

    /** Messages before this time were deleted by the user and are not shown. */
    var deletedMsgAt: Long? = null

    /** Loads the first page of the team room named by the server entry. */
    fun loadConversations(force: Boolean, position: Int, before: Long) {
        this.position = position
        // Without server metadata nothing loads, though position has already changed.
        roomId = serverMetadata?.id ?: return
        launchLoad(force, PAGE_SIZE, 0L)
    }

    fun launchLoad(force: Boolean, count: Int, delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            // A null pending list counts as empty.
            loadItems(roomId, force, position, count, pendingItems.orEmpty())
        }
    }

    suspend fun appendItems(messages: AbstractList<ConversationItemDto>, position: Int, total: Int?) {
        // Captured before lastItem moves, so buildMessages receives the previous newest time.
        val lastCreatedAt = lastItem?.createdAt
        val visible = messages.filterTo(ArrayList()) { it.deletedAt == null }
        // The last visible row replaces lastItem only if strictly newer; e.g. lastItem at 100 and
        // a row at 100 keeps lastItem. A null createdAt counts as 0.
        var newest = visible.lastOrNull()
        if (newest != null) {
            if (lastItem != null) {
                val createdAt = newest.createdAt ?: 0L
                if (createdAt <= (lastItem?.createdAt ?: 0L)) {
                    newest = lastItem
                }
            }
            lastItem = newest
        }
        // Mirror rule: the first row replaces firstItem only if strictly older.
        var oldest = visible.firstOrNull()
        if (oldest != null) {
            if (firstItem != null) {
                val createdAt = oldest.createdAt ?: 0L
                if (createdAt >= (firstItem?.createdAt ?: 0L)) {
                    oldest = firstItem
                }
            }
            firstItem = oldest
        }
        // No caller here passes a total, so the count is the number of visible rows.
        val count = total ?: visible.size
        val result = ConversationMessageUtils.buildMessages(visible, lastCreatedAt)
        // A null build result emits nothing.
        if (result != null) {
            mutableUiState.emit(UiState.Success(Triple(position, result, count)))
        }
    }

    fun observe(fragment: TeamConversationFragment) {
        SubscriptionBinder.bind(fragment, EventKeys.TEAM_CONVERSATION) {
            launchLoad(true, items?.size ?: 0, 0L)
        }
        viewModelScope.launch {
            // Event emissions trigger a non-forced load, which pages back from firstItem.
            event.collect { launchLoad(false, items?.size ?: 0, 0L) }
        }
    }

    fun onRoomChanged(roomId: String) {
        // The reset runs in a coroutine, so it takes effect after this call returns.
        viewModelScope.launch(Dispatchers.IO) {
            this@TeamVM.roomId = roomId
            // With firstItem cleared, the next non-forced load sends no cursor.
            lastItem = null
            firstItem = null
            items = null
        }
    }

    suspend fun loadItems(
        roomId: String,
        force: Boolean,
        position: Int,
        limit: Int,
        pendingItems: List<ConversationItemDto>,
    ) {
        // Stored so that later launchLoad calls reuse these pending items, room and position.
        this.pendingItems = pendingItems
        this.roomId = roomId
        this.position = position
        val cursorId: String?
        val order: String?
        if (force) {
            cursorId = null
            order = null
        } else {
            // Page backwards from the oldest loaded item.
            cursorId = firstItem?.id
            order = "DESC"
        }
        ConversationRepo.queryItems(limit, roomId, cursorId, order)
            .catchApiHttpException { }
            .collect { messages ->
                if (roomId == this.roomId) {
                    val all = ArrayList<ConversationItemDto>(pendingItems)
                    all.addAll(messages)
                    // Paging loads show their rows but do not add them to items.
                    if (force) {
                        items = all
                    }
                    appendItems(all, position, null)
                }
            }
    }

    companion object {
        /**
         * Used only for the first load from loadConversations.
         */
        const val PAGE_SIZE = 20
    }
}
