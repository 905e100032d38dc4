/*
 * Turns each emitted list of contact relationships into unread apply entries in
 * UncheckApplyCountManager's shared applyList, saving the list after each new entry.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.model.UnreadApplyData
import com.belvivia.moss.sdk.model.dto.ContactRelationshipItemDto
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.TimeUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ApplyRequestFlowCollector<T>(private val user: User) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as List<ContactRelationshipItemDto>)
            .filter {
                // Keeps an item only if someone else is the source, its state is APPLY and its
                // stateTime is later than the three-day cutoff.
                !(it.sourceKey == user.pubkey
                        || it.state != RelationShipState.APPLY.value
                        || it.stateTime <= TimeUtils.get3DayAgo())
            }
            .forEach {
                val data = UnreadApplyData(true, it.sourceKey ?: "", it.stateTime)
                // Loads the stored list the first time it is needed; if applyList is still null
                // afterwards, the add below does nothing but saveApplyList is still called.
                if (UncheckApplyCountManager.applyList == null) {
                    UncheckApplyCountManager.loadApplyList()
                }
                // Only applicants not yet in the list are added
                val existing = UncheckApplyCountManager.applyList?.firstOrNull { item -> item.id == data.id }
                if (existing == null) {
                    L.d("relationship add $data")
                    UncheckApplyCountManager.applyList?.add(data)
                    UncheckApplyCountManager.saveApplyList()
                }
            }
    }
}
