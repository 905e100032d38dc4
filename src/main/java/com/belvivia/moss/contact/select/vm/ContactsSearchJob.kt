/*
 * Searches contacts matching the query and appends a titled section to the shared results list,
 * with a divider before each row built by the view model.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactsFetcher
import com.belvivia.moss.sdk.repo.search.SearchQuery
import com.belvivia.moss.search.model.TitleItem

class ContactsSearchJob(
    private val query: String,
    private val results: ArrayList<Any>,
    private val viewModel: SelectContactVM2,
    private val selected: List<Any>
) {

    suspend fun run() {
        // A null or empty result adds nothing, not even the section title.
        val contactItems = SearchQuery.runSafely(SearchContactsFetcher(SearchContactRepo, query, null, false, false)) as List<ContactItemDto>?
        if (!contactItems.isNullOrEmpty()) {
            results.add(TitleItem(R.string.search_section_name_contacts))
            contactItems.forEach { item ->
                results.add(Divider(2))
                // Each contact is converted by the view model together with the current selection
                // list.
                results.add(viewModel.toSelectRoomItem(item, selected))
            }
        }
    }
}
