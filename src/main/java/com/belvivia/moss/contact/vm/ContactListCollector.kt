/*
 * Turns a list of contacts into list screen output. An empty list becomes a header plus an
 * empty-state item. A list whose contacts all have Latin names goes straight to updateSelection.
 * Any other list is first sent to the contact order request, which runs on the IO dispatcher,
 * routes API HTTP errors to HeaderErrorHandler and hands its response to ContactNameFlowCollector,
 * all with the same header and contacts.
 */
package com.belvivia.moss.contact.vm

import app.contact.repo.ConversationRepository
import com.belvivia.moss.base.model.EmptyItem

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.req.ContactOrder
import com.belvivia.moss.sdk.model.res.ContactOrderRes
import com.belvivia.moss.sdk.util.Language


import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContactListCollector<T>(
    val header: HeaderItem,
    val viewModel: ContactListVM
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This is an unchecked cast: a value that is not a List fails here, while wrong element
        // types fail later when the elements are read.
        handleContacts(value as List<ContactItemDto>)
    }

    private suspend fun handleContacts(contacts: List<ContactItemDto>) {
        val pubkeys1 = ArrayList<Map<String, String?>>()
        // Builds one map per contact in list order, mapping pubkey to showName; a contact without
        // a pubkey still adds an empty map, so contacts [a with Ann, one with no key] give
        // [{a=Ann}, {}].
        contacts.forEach {
            val pr = LinkedHashMap<String, String?>()
            pr.apply {
                val pubkey = it.pubkey
                if (pubkey != null) {
                    pr[pubkey] = it.showName
                }
            }
            pubkeys1.add(pr)
        }
        if (contacts.isEmpty()) {
            val headers = ArrayList<Any>()
            headers.add(header)
            headers.add(EmptyItem(R.string.empty_list_blocklist))
            viewModel.mutableEvents.emit(UiState.Success(headers))
        } else {
            //所有联系人都已有拉丁名时无需再请求排序
            val allHitNames = contacts.all { !it.nameLatin.isNullOrEmpty() }
            if (allHitNames) {
                val headers = listOf(header)
                viewModel.updateSelection(contacts, headers)
            } else {
                // The current language is read once, so the order request uses the language at
                // this moment.
                val language1 = Language.currentLanguage.value
                val nameFlow = ConversationRepository.shared.contactOrder(language1, ContactOrder(pubkeys1))
                val flow = nameFlow.flowOn(Dispatchers.IO)
                val errorHandler = HeaderErrorHandler(viewModel, contacts, header)
                val errorFlow = flow.catchApiHttpException(errorHandler::invoke)
                val collector = ContactNameFlowCollector<ContactOrderRes>(contacts, viewModel, header)
                // Suspends until the order flow completes or its error has been handled.
                errorFlow.collect(collector)
            }
        }
    }


}
