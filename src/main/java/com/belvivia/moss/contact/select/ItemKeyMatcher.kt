package com.belvivia.moss.contact.select

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem

/**
 * Predicate matching items by the pubkey of the target contact.
 * Mode 0 accepts any item; other modes expect a SelectContactItem.
 */
class ItemKeyMatcher(
    private val targetItem: SelectContactItem,
    private val mode: Int,
) : Function1<Any?, Boolean> {

    override fun invoke(p1: Any?): Boolean {
        when (mode) {
            // Non-contact items, such as rooms, simply fail the match instead of throwing.
            0 -> {
                return p1 is SelectContactItem && p1.pubkey == targetItem.pubkey
            }
            else -> {
                val dto: ContactItemDto = p1 as SelectContactItem
                return dto.pubkey == targetItem.pubkey
            }
        }
    }
}
