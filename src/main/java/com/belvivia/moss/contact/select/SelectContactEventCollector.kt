/*
 * Collects SelectContactEvent values for the select-contact activity. A SELECT event shows loading
 * and routes to the wallet transfer page, with the activity's groupId as roomId and the first
 * selected contact as groupMemberPubkey. Other types are ignored, and SelectContactRouteCallback
 * handles the route outcome.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.base.model.eventbus.SelectContactEvent
import com.belvivia.moss.base.model.eventbus.SelectContactType
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.flow.FlowCollector

// SelectContactEvent事件收集器
class SelectContactEventCollector<T>(private val activity: SelectContactActivity) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        val event = value as SelectContactEvent
        when (event.type) {
            SelectContactType.SELECT -> {
                // 处理选择联系人事件
                val groupMemberPubkey = event.selectContacts.first() as String
                activity.showLoading(true)
                Router.with(activity)
                    .host("wallet")
                    .path("/transfer")
                    .putString("roomId", activity.groupId)
                    .putString("groupMemberPubkey", groupMemberPubkey)
                    .forward(SelectContactRouteCallback(activity))
            }
            else -> {
            }
        }
    }
}
