/*
 * Turns each emitted member list into the view model's event list. The caller's header comes
 * first, then an optional mention-all header, then every member except the current user as a
 * display item. canSelectAllMembers is read on each emission, so its value when a list arrives
 * decides whether the mention-all row appears.
 */
package com.belvivia.moss.contact.vm

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.FlowCollector

internal class GroupMemberListCollector(
    private val headerItem: HeaderItem,
    private val canSelectAllMembers: AtomicBoolean,
    private val showOptions: Boolean,
    private val viewModel: ContactListVM,
    private val myPubkey: String?,
    private val showGroups: Boolean,
    private val selectedPubkeys: Array<out String>?,
) : FlowCollector<List<GroupMemberDto>> {
    override suspend fun emit(members: List<GroupMemberDto>) {
        val contacts = members.toMutableList()
        val fixedMembers = contacts.filter { it.pubkey != myPubkey }.map {
            val pk = selectedPubkeys?.firstOrNull { pk -> pk == it.pubkey }
            // showOptions takes priority over showGroups. With only showGroups set, the flag is
            // true when the member is not in selectedPubkeys. A null array makes it true for every
            // member.
            if (showOptions) it.toContactItemDto() else if (showGroups) it.toSelectContactItemDto(
                pk == null
            ) else it.toContactItemDto()
        }
        val items = ArrayList<Any>()
        items.add(0, headerItem)
        // add group mention all
        if (canSelectAllMembers.get() && showOptions) {
            items.add(
                1, HeaderItem(
                    "mention_all",
                    R.string.group_select_mention_all_member,
                    R.drawable.ic_contact_group,
                    0
                )
            )
        }
        items.addAll(fixedMembers)
        viewModel.mutableEvents.emit(UiState.Success(items))
    }
}
