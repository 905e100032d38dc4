/*
 * Runs the contact search for content and appends its section to results: a title, then up to
 * segmentLimit hits, each preceded by a divider, and a more-link when there are more hits than
 * that.
 */
package com.belvivia.moss.search

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactsFetcher
import com.belvivia.moss.sdk.repo.search.SearchQuery
import com.belvivia.moss.search.model.MoreItem
import com.belvivia.moss.search.model.TitleItem

class ContactsSearchJob(
    private val content:String,
    private val matchType:Boolean,
    private val results:ArrayList<Any> ,
    private val segmentLimit:Int,
    private val tempItems:ArrayList<Any>,
) {

    fun run() {
        // The result is cast to a nullable list, and a null or empty result returns before
        // anything is added, not even the title.
        val hits = SearchQuery.runSafely(
            SearchContactsFetcher(SearchContactRepo, content, 4, matchType, true)
        ) as List<ContactItemDto>?
        if (hits.isNullOrEmpty()) return
        results.add(TitleItem(R.string.search_section_name_contacts))
        // With segmentLimit 3 and 5 hits, subList(0, 3) keeps the first three and the more-link
        // follows; with 3 or fewer hits the whole list is shown and no more-link is added.
        val preview = if (hits.size > segmentLimit) hits.subList(0, segmentLimit) else hits
        for (item in preview) {
            results.add(Divider(2))
            results.add(item)
        }
        if (hits.size > segmentLimit) {
            tempItems.add(Divider(2))
            results.add(MoreItem(R.string.search_section_more_contacts, content))
        }
    }

}
