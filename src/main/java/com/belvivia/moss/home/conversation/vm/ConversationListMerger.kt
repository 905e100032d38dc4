/*
 * Merges a page of conversation items or prunes expired burn entries, depending on which
 * constructor built the instance. The first constructor sets mode 0. Invoked with a list of
 * ConversationItemDto, it reverses the list and tops up short pages with cached items not in
 * vm.pendingIds, then hands the result to the view model in a coroutine. The second constructor
 * sets mode 1. Invoked with BurnDataRes entries, it removes expired ids from items and asks the
 * view model to reload when few remain.
 */
package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.BurnDataRes
import com.belvivia.moss.sdk.model.res.BurnResStatus
import kotlinx.coroutines.launch

class ConversationListMerger : (Any?) -> Unit
{

    // Set only by the constructor: 0 for the merge path, 1 for the burn path; any value other than
    // 0 takes the burn path.
    private val mode: Int
    private val vm: ConversationVM
    private val pageSize: Int
    private val items: MutableList<Any?>?

    constructor(vm: ConversationVM, pageSize: Int, items: MutableList<Any?>?)
    {
        this.mode = 0
        this.vm = vm
        this.pageSize = pageSize
        this.items = items
    }

    constructor(items: ArrayList<Any?>, pageSize: Int, vm: ConversationVM)
    {
        this.mode = 1
        this.items = items
        this.pageSize = pageSize
        this.vm = vm
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(warning: Any?)
    {
        when (mode)
        {
            0 ->
            {
                val pendingIds = vm.pendingIds
                val list = warning as List<ConversationItemDto>?
                var mergeResult: MutableList<ConversationItemDto> = ArrayList()
                val targetSize = pageSize

                if (!list.isNullOrEmpty())
                {
                    mergeResult.addAll(list.asReversed())
                    // The threshold of 20 is fixed and does not depend on pageSize, so a page of
                    // 19 is topped up even when pageSize is 10.
                    if (list.size < 20)
                    {
                        val cachedItems = vm.cachedItems
                        if (cachedItems != null)
                        {
                            val filtered = vm.filterItems(cachedItems.toMutableList())
                            val supplement = filtered.filter { !pendingIds.contains(it.id) }
                            // The cache supplement is prepended only when its first entry is older
                            // than the last merged entry; a null createdAt counts as 0 on both
                            // sides.
                            if (supplement.isNotEmpty() && (supplement.first().createdAt ?: 0L) < (mergeResult.last().createdAt ?: 0L))
                            {
                                mergeResult.addAll(0, supplement)
                                // Re-sorts by createdAt, then insertedAt, so the prepended cache
                                // entries fall into time order with the fresh page.
                                mergeResult = mergeResult.sortedWith(compareBy<ConversationItemDto> { it.createdAt }.thenBy { it.insertedAt }).toMutableList()
                            }
                        }
                    }
                    vm.viewModelScope.launch {
                        vm.updateItemsWithCount(mergeResult, targetSize, list.size)
                    }
                } else
                {
                    // For an empty or null page, the result holds only the filtered cache entries,
                    // or stays empty when there is no cache.
                    val cachedItems = vm.cachedItems
                    if (cachedItems != null)
                    {
                        val filtered = vm.filterItems(cachedItems.toMutableList())
                        val supplement = filtered.filter { !pendingIds.contains(it.id) }
                        mergeResult.addAll(0, supplement)
                    }
                    vm.viewModelScope.launch {
                        vm.retryWithCacheAndCount(mergeResult, targetSize, items)
                    }
                }
            }

            else ->
            {
                val list = warning as List<BurnDataRes>
                val filtered = list.filter { it.state == BurnResStatus.EXPIRED.value }
                val ids = filtered.map { it.id }
                // Removes only the elements of items that equal one of the expired ids.
                items?.removeAll(ids)
                // Reloads when fewer than a quarter page remains: pageSize 20 gives a threshold of
                // 5. A null items list counts as size 0, so it always reloads when pageSize is 4
                // or more.
                if ((items?.size ?: 0) < pageSize / 4)
                {
                    vm.reloadItems(vm.pendingRefresh)
                }
            }
        }
    }
}
