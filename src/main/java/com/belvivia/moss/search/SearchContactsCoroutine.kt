/*
 * Appends contact results to a shared list: a section title unless matching is exact, then a
 * divider before each contact. If the fetch yields nothing, three select actions try the text as
 * an npub key and add the matching stored contact instead.
 */
package com.belvivia.moss.search

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.search.model.TitleItem
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactsFetcher
import com.belvivia.moss.sdk.repo.search.SearchQuery
import app.repo.flow.ContactRepo
import com.belvivia.moss.sdk.model.dto.ContactItemDto

internal suspend fun searchContactsCoroutine(content: String, exactMatch: Boolean, contactType: String, tempSearchList: ArrayList<Any>, selectAction: String?) {
    // A null or empty result goes to the npub fallback; the last argument is true only for the
    // "more_contact" type.
    val r = SearchQuery.runSafely(SearchContactsFetcher(
        SearchContactRepo,
        content,
        null,
        exactMatch,
        contactType == "more_contact"
    )) as List<ContactItemDto>?
    if (!r.isNullOrEmpty()) {
        // Exact matching adds no section title.
        if (!exactMatch) {
            tempSearchList.add(TitleItem(R.string.search_section_name_contacts)) // 联系人标题
        }
        r.forEach {
            tempSearchList.add(Divider(2)) // 分割线
            tempSearchList.add(it)
        }
    } else{
        if (selectAction == "group_member_share"
                || selectAction == "contact_card_share"
                || selectAction == "wallet_account"
            ) {
            // A null hex means the text did not decode as a key, so nothing is added.
            val hex = EncodingUtils.npubToHex(content)
            if (hex != null) {
                ContactRepo.instance.queryContactItem(hex)?.let {
                    // A contact without a pubkey is skipped.
                    if (!it.pubkey.isNullOrEmpty()){
                        tempSearchList.add(Divider(2)) // 分割线
                        tempSearchList.add(it) // 联系人
                    }
                }
            }
        }
    }
}
