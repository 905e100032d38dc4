/*
 * Handles a subscription result by the mode fixed at construction. Every mode except 4 casts the
 * argument to a list of Event and passes each event to a ChatEventProcessor handler; modes 1 and 2
 * pass only kind 32042. Mode 4 takes a Boolean. False sets the FAILED state. True builds
 * direct-message filters from stored contacts and gift-wrap filters from stored group keys, then
 * starts subscribeBatch and subscribeHistory.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.model.GroupMessageFetch
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.tencent.wcdb.winq.Order
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import prefs.PreferenceStoreProvider
import app.repo.flow.BaseRepo
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.GroupKeyListQuery
import app.repo.flow.GroupKeyQuery
import app.repo.flow.GroupKeyRepo

// 按 mode 处理订阅回调结果
class GroupSyncCallback(
    private val user : User,
    private val mode : Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(mode) {
            0 -> {
                // The cast is unchecked, so only a non-List argument fails here. A non-Event
                // element throws ClassCastException once the loop reads it as Event.
                @Suppress("UNCHECKED_CAST")
                val events = p1 as List<Event>
                events.forEach {
                    ChatEventProcessor.handleGroupEventDefault(it, user)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val events = p1 as List<Event>
                events.forEach {
                    // Only kind 32042 events go to handleBurnStatus, and other kinds are skipped
                    // without notice.
                    if (it.kind == 32042) {
                        ChatEventProcessor.handleBurnStatus(user, it)
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val events = p1 as List<Event>
                events.forEach {
                    if (it.kind == 32042) {
                        ChatEventProcessor.handleBurnStatus(user, it)
                    }
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val events = p1 as List<Event>
                events.forEach {
                    ChatEventProcessor.handleTransfer(user, it, false)
                }
            }
            4 -> {
                // A null or non-Boolean argument throws here and reaches neither branch.
                val success = p1 as Boolean
                if (!success) {
                    updateState(SubscribeStatus.FAILED)
                } else {

                    @Suppress("UNCHECKED_CAST")
                    val contacts = (BaseRepo.runSafely { DatabaseManager.getDatabase().getAllObjects(DBContact.allFields(), "contact", DBContact.pubkey.order(Order.Asc)) } as List<Contact>?)?.toMutableList()

                    val groupedFilters = mutableMapOf<Int, List<Filter>>()
                    // 获取直聊信息
                    val drCreatedAt =
                        mutableSetOf<Filter>()
                    contacts?.mapNotNull { it.pubkey }?.toMutableList()?.let { senders ->
                        senders.remove(user.pubkey)
                        senders.add(user.pubkey)
                        senders.forEach { pk ->
                            val con = ContactRelationshipRepo.findRelationship(user.pubkey, pk)
                            // Each contact gets two filters, one per direction. Both use 20 and
                            // the relationship's deletedTime, or 0 when no relationship is found.
                            drCreatedAt.add(Filter.createSingleDirectMessageFilter(user.pubkey, pk, 20, con?.deletedTime ?: 0L, null))
                            drCreatedAt.add(Filter.createSingleDirectMessageFilter(pk, user.pubkey, 20, con?.deletedTime ?: 0L, null))
                        }
                    }
                    // The set keeps insertion order, so 90 filters give keys 0, 1 and 2 holding
                    // 40, 40 and 10.
                    drCreatedAt.chunked(40).forEachIndexed { index, chinked ->
                        groupedFilters[index] = chinked.toList()
                    }
                    val historyFilters = mutableListOf<GroupMessageFetch>()

                    @Suppress("UNCHECKED_CAST")
                    val groupKeys = BaseRepo.runSafely(GroupKeyListQuery(GroupKeyRepo.instance, 0)) as List<GroupKey>?
                    val groupIds = groupKeys?.mapNotNull { it.id }

                    val groupPairs = mutableMapOf<String, MutableList<String>>()
                    // A null key result leaves the group out of groupPairs, while an empty result
                    // still maps the group to an empty pubkey list.
                    groupIds?.forEach { gid ->
                        @Suppress("UNCHECKED_CAST")
                        val keys = BaseRepo.runSafely(GroupKeyQuery(GroupKeyRepo.instance, gid, 8)) as List<GroupKey>?
                        if (keys != null) {
                            val list = mutableListOf<String>()
                            keys.forEach {
                                it.pubkey?.let { pubkey -> list.add(pubkey) }
                            }
                            groupPairs[gid] = list
                        }
                    }

                    // Must run after groupPairs is filled, because its last argument is true when
                    // any group got a non-null key result, even an empty one.
                    subscribeBatch(groupedFilters, user, 0, groupPairs.isNotEmpty())

                    groupPairs.forEach { (group, members) ->
                        val filter = Filter.createGiftWarpFilter(user.pubkey, listOf("3042", "3049", "3048"), 0L, null, null, members, 20)
                        historyFilters.add(GroupMessageFetch(group, members, filter))
                    }

                    val historyGrouped = mutableMapOf<Int, List<GroupMessageFetch>>()
                    // Chunked in 40s like the direct-message filters, then handed to
                    // subscribeHistory from index 0 with an empty list.
                    historyFilters.chunked(40).forEachIndexed { index, chinked ->
                        historyGrouped[index] = chinked
                    }
                    subscribeHistory(historyGrouped, user, 0, arrayListOf())
                }
            }
            // 群组阅后即焚配置事件
            else -> {
                @Suppress("UNCHECKED_CAST")
                val events = p1 as List<Event>
                L.d(toJson(events))
                // The flag is stored before any event is handled, so it is set even for an empty
                // list or when a handler throws.
                PreferenceStoreProvider.getInstance().putBoolean("fix153GroupBurnConfig", true)
                events.forEach {
                    ChatEventProcessor.handleBurnConfig(user, it, null)
                }
            }
        }
    }

}
