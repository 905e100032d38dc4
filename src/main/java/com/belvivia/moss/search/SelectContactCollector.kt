/*
 * Reacts to select-contact events of the SEARCH type by showing loading and routing to the wallet
 * transfer page with the room id and the first selected contact.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.model.eventbus.SelectContactEvent
import com.belvivia.moss.base.model.eventbus.SelectContactType
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.flow.FlowCollector

class SelectContactCollector(
    private val activity: SearchActivity,
) : FlowCollector<SelectContactEvent> {
    override suspend fun emit(value: SelectContactEvent) {
        if (value.type == SelectContactType.SEARCH) {
            // The first selection is cast to String?, so an empty selection passes null as
            // groupMemberPubkey.
            val eventContact = value.selectContacts.firstOrNull() as String?
            activity.showLoading(true)

            Router.with(activity)
                .host("wallet")
                .path("/transfer")
                .putString("roomId", activity.roomId)
                .putString("groupMemberPubkey", eventContact)
                .forward(SearchRouteCallback(activity))
        }
    }

}
