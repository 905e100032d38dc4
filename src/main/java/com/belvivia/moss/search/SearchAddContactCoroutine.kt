/*
 * Turns a query into a one-item add-contact result. A decodable npub resolves to the stored
 * contact or to a SearchItem, and any other query becomes an empty placeholder.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.search.model.SearchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repo.flow.ContactRepo

internal suspend fun SearchViewModel.searchAddContact(q: String) {
    val searchResults = ArrayList<Any>()
    val decodeResult = EncodingUtils.npubToHex(q)
    if(decodeResult!=null){
        // The lookup key is the decoded hex form, not the raw query.
        val contact = ContactRepo.instance.queryContactItem(decodeResult)
        if(contact!=null){
            // show this contact
            if(!contact.pubkey.isNullOrEmpty()){
                searchResults.add(contact)
            }else{
                // only pubkey
                searchResults.add(SearchItem(EncodingUtils.hexToNpub(decodeResult)))
            }
        }else{
            // direct add
            searchResults.add(SearchItem(q))
        }
    }else{
        // The query is not a decodable npub.
        searchResults.add(EmptyItem(0))
    }

    // Emission runs on the main dispatcher and is not awaited, so this function returns before
    // subscribers see the list.
    viewModelScope.launch(Dispatchers.Main) {
        this@searchAddContact.emitAddContactResult(searchResults)
    }
}
