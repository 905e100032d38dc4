/*
 * Maps a list of contacts to selectable rows and emits them as one Success state on mutableEvents;
 * an empty list emits only an empty-state item.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.model.EmptyItem

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem

import java.util.ArrayList

import kotlinx.coroutines.flow.FlowCollector

class JoinGroupListCollector<T>(private val viewModel: ContactListVM) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val data = ArrayList<Any>()
        // This is an unchecked cast; a value that is not a List throws here.
        val contacts = value as List<ContactItemDto>
        if (contacts.isEmpty()) {
            data.add(EmptyItem(R.string.empty_list_join_group_request))
        } else {
            contacts.forEach {
                // Each row copies the contact's name, display name, alias, picture, key, type and
                // Latin name fields and is marked enabled and showing its profile.
                val item = SelectContactItem(false, 0L).also { v ->
                    v.name = it.name
                    v.displayName = it.displayName
                    v.alias = it.alias
                    v.picture = it.picture
                    v.pubkey = it.pubkey
                    v.type = it.type
                    v.nameLatin = it.nameLatin
                    v.isEnable = true
                    v.showProfile = true
                }
                data.add(item)
            }
        }
        viewModel.mutableEvents.emit(UiState.Success(data))
    }

}
