/*
 * Routes each page of conversation items loaded for pageIndex into the view model. The top page
 * goes straight to loadPage. The bottom page is reversed and shown again only when it is full and
 * does not end at the newest item. Otherwise, on an initial load it may be merged with cached
 * items and shown, and it always starts a history load whose results go to a
 * FetchConversationsTask. initialLoad decides whether lastCreatedAt is recorded, whether cached
 * items are merged and which timestamp the history load starts from.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.RoomTransferCallbackHolder
import com.belvivia.moss.base.manager.DirectMessageHistoryLoader
import com.belvivia.moss.base.manager.GroupFilterSubscriber
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ConversationRoomRepo

internal class ConversationPageCollector(
    private val pageIndex: Int,
    private val fallbackTime: Long,
    private val vm: ConversationVM,
    private val initialLoad: Boolean,
) : FlowCollector<List<ConversationItemDto>> {

    override suspend fun emit(value: List<ConversationItemDto>) {
        this.collectMessages(value)
    }

    suspend fun collectMessages(newestItems: List<ConversationItemDto>) {
        if (initialLoad) {
            // Records the first item's createdAt as lastCreatedAt, or null when the page is empty.
            vm.lastCreatedAt = newestItems.firstOrNull()?.createdAt
        }
        val loadedItems = newestItems.toMutableList()
        if (pageIndex == vm.topPageIndex) {
            vm.loadPage(loadedItems, pageIndex, null)
        } else if (pageIndex == vm.bottomPageIndex) {
            // asReversed gives a view over loadedItems, so the addAll at index 0 below also writes
            // into loadedItems.
            var mutableList = loadedItems.asReversed()
            // A full page is only shown again when it does not end at the newest item
            if (mutableList.size >= 20) {
                if (mutableList.last().id != vm.newestItem?.id) {
                    vm.loadPage(mutableList, pageIndex, null)
                }
            } else {
                if (initialLoad) {
                    if (mutableList.isEmpty()) {
                        vm.loadPage(mutableList, vm.pageSize, null)
                    } else {
                        val cached = vm.cachedItems()
                        if (cached != null) {
                            val cachedList = vm.mergeCached(cached.toMutableList())
                            if (cachedList.isNotEmpty()) {
                                val cachedFirst = cachedList.first().createdAt ?: 0L
                                val mutableLast = mutableList.last().createdAt ?: 0L
                                // Cached items are merged only when the first cached item is older
                                // than the last loaded one, with missing timestamps counted as 0.
                                // For example, a cached first of 100 and a loaded last of 250
                                // merge and re-sort, while a cached first of 300 would not.
                                if (cachedFirst < mutableLast) {
                                    mutableList.addAll(0, cachedList)
                                    mutableList = mutableList.sortedWith(
                                        PageMergeTieComparator(PageMergeComparator())
                                    ).toMutableList()
                                }
                            }
                        }
                        vm.loadPage(mutableList, vm.pageSize, null)
                    }
                }
                val loader: RoomTransferCallbackHolder = if (vm.isGroupChat()) {
                    DirectMessageHistoryLoader()
                } else {
                    GroupFilterSubscriber()
                }
                val repo = ConversationRoomRepo.instance
                // The room's deletedMsgAt is passed to the loader as its first time bound; it is 0
                // when there is no room or no value.
                var lastMessageTime: Long = 0
                val room = repo.queryRoom(vm.pubkey)
                if (room != null) {
                    lastMessageTime = room.deletedMsgAt ?: 0L
                }
                var createdAt = fallbackTime
                // A later load starts from the first item of the bottom page, then from the view
                // model's oldest item, then from fallbackTime. An initial load always uses
                // fallbackTime.
                if (!initialLoad) {
                    val lastItem = mutableList.firstOrNull()?.createdAt
                    createdAt = lastItem ?: vm.oldestItem?.createdAt ?: fallbackTime
                }
                loader.loadMessages(
                    vm.pubkey,
                    lastMessageTime,
                    createdAt,
                    FetchConversationsTask(initialLoad, fallbackTime, vm, pageIndex, newestItems)
                )
            }
        }
    }
}
