/*
 * Dispatches one relay result to a handler chosen by the kind given at construction, casting data
 * and continuation to what that branch expects. The secondary constructor sets kind 3, which has
 * no branch of its own, so it lands in the default branch that fills the caller's metadata list.
 * Kinds 1 and 2 hand the received events to ChatEventProcessor and then invoke the
 * GiftWrapSubscription continuation, while kind 0 reports a failed login sync. Data, continuation
 * and kind must agree, since a mismatched cast throws when invoke runs.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.Event

/**
 * 事件回调类，根据类型处理不同的事件
 *
 * @property data 数据对象，根据事件类型转换为不同的类型
 * @property continuation 处理完成后调用的回调
 * @property kind 事件类型标识符
 */
class EventCallback(val data: Any?, val continuation: Function<*>?, val kind: Int) :
        (Any?) -> Unit {

        /**
         * Reorders the arguments into data-then-continuation form; the result list is the same
         * object the default branch later appends to.
         */
        constructor(callback: ((List<UserMetadata>) -> Unit)?, result: ArrayList<UserMetadata>) :
                this(result, callback, 3)

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p1: Any?) {
                when (kind) {
                        0 -> {
                                // 处理事件类型0：同步失败
                                val task = data as AccountSwitchHolder.LoginSyncTask
                                // Only the function type is checked at run time; a wrong parameter
                                // type only surfaces when the callback is called.
                                val callback = continuation as (Boolean) -> Unit
                                val error = p1 as UiError

                                // 通知事件总线失败状态
                                CoroutineEventBus.instance.postSticky(
                                        HomeTitleStatus(SubscribeStatus.FAILED)
                                )

                                task.onFailed(error)

                                // 回调结果为false
                                callback.invoke(false)
                        }

                        1 -> {
                                // 处理事件类型1：取最新的 39306 事件，并用最早排序的 3040 事件解出发送者
                                val user = data as User
                                val events = p1 as List<Event>
                                val groupEvents = ArrayList<Event>()
                                var senderPubkey: String? = null
                                var latestEvent: Event? = null
                                for (event in events) {
                                        // Events tagged 3040 are set aside before the kind check,
                                        // so they never compete to be the latest 39306 event.
                                        if (event.tagKind == "3040") {
                                                groupEvents.add(event)
                                                continue
                                        }
                                        // Strict comparison keeps the first-seen event on a tie:
                                        // createdAt values 100, 120, 120 select the first 120.
                                        if (event.kind == 39306 && (latestEvent == null || event.createdAt > latestEvent.createdAt)) {
                                                latestEvent = event
                                        }
                                }
                                groupEvents.sortWith(EventCreatedAtComparator())
                                // With no 3040 event, or when unwrapping returns null,
                                // senderPubkey stays null and is passed on as null.
                                val firstEvent = groupEvents.firstOrNull()
                                if (firstEvent != null) {
                                        senderPubkey = ChatEventProcessor.unwrapEvent(firstEvent, user)?.pubkey
                                }
                                // Without a 39306 event nothing is processed, yet the continuation
                                // below still runs.
                                if (latestEvent != null) {
                                        ChatEventProcessor.processLatestEvent(user, latestEvent, senderPubkey)
                                }
                                (continuation as GiftWrapSubscription).invoke()
                        }

                        2 -> {
                                // 处理事件类型2：处理群成员变更事件
                                val user = data as User
                                val events = p1 as List<Event>
                                val memberEvents = ArrayList<Event>()
                                for (event in events) {
                                        if (event.tagKind == "3045") {
                                                memberEvents.add(event)
                                        }
                                }
                                // Pending work is cancelled before the member changes are applied,
                                // and a mutable copy of every received event is passed.
                                ChatEventProcessor.cancelPending()
                                ChatEventProcessor.processGroupMemberChanges(user, events.toMutableList())
                                (continuation as GiftWrapSubscription).invoke()
                        }

                        else -> {
                                // 处理默认事件：从事件中提取并解析用户元数据
                                val result = data as ArrayList<UserMetadata>
                                for (event in p1 as List<Event>) {
                                        val metadata = ChatEventProcessor.parseUserMetadata(event)
                                        // Events that do not parse are skipped; results go into
                                        // the list given at construction, so invoking the same
                                        // instance again adds to the earlier entries.
                                        if (metadata != null) {
                                                result.add(metadata)
                                        }
                                }
                                (continuation as ((List<UserMetadata>) -> Unit)?)?.invoke(
                                        result
                                )
                        }
                }
        }
}
