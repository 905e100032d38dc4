/*
 * Runs a contact search for the query text. When contacts are found, it appends one section title,
 * then a divider and a select item for every contact, in search order.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactsFetcher
import com.belvivia.moss.sdk.repo.search.SearchQuery
import com.belvivia.moss.search.model.TitleItem
import com.moss.android.R

/** Adds the contacts section (title, then a divider before each contact) for the query text. */
fun searchShareContactTitleCoroutine(
    queryText: String,
    result: ArrayList<Any>,
    vm: SelectContactVM2,
    selected: List<*>
) {
    // runSafely may give null. Both null and an empty list leave result untouched, so no title
    // appears without contacts.
    val rs = SearchQuery.runSafely(
        SearchContactsFetcher(
            SearchContactRepo,
            queryText,
            null,
            false,
            false
        )
    ) as List<ContactItemDto>?
    if (rs != null) {
        if (rs.isNotEmpty()) {
            val resArray = rs
            val resName = TitleItem(R.string.search_section_name_contacts)
            result.add(resName)
            var i = 0
            while (i < resArray.size) {
                // Each divider goes before its item. For example, three contacts add seven
                // entries: the title, then three divider and item pairs.
                result.add(Divider(2))
                val contactItem = vm.toSelectRoomItem(resArray[i], selected)
                result.add(contactItem)
                i++
            }
        }
    }
}
