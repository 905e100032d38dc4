/*
 * Builds a MomentsLazyLoader over SearchTextUtils with 10 as its second argument, and posts it to
 * the shared contact search repository.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.moments.util.MomentsLazyLoader
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.sdk.repo.search.SearchTextUtils

class SearchIndexLoadAction {

    suspend fun run() {
        val loader =
            MomentsLazyLoader(
                SearchTextUtils,
                10,
            )
        SearchRepoHolder.searchContactRepo.post(loader)
    }
}
