/*
 * Runs one contact search for the picker on the IO dispatcher, appends rows to the caller's
 * results list, and publishes that list as a success state when the search ends. A non-empty name
 * query goes to queryContacts along with the current user's pubkey. Otherwise the keyword goes
 * through a SearchContactsFetcher. Each match is converted by the view model's toSelectContactItem
 * using the selected and disabled maps. When nothing matches, the keyword is tried as an npub and
 * looked up directly in the contact repository.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.base.model.EmptyItem
import androidx.lifecycle.viewModelScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import app.repo.flow.ContactRepo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactsFetcher
import com.belvivia.moss.sdk.repo.search.SearchQuery
import com.belvivia.moss.search.model.SearchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchContactsCoroutine(
    private val viewModel: SelectContactVM2,
    private val nameQuery: String?,
    private val keyword: String,
    private val mode: String?,
    private val results: ArrayList<Any>,
    private val disabledMap: Map<String, *>,
    private val selectedMap: Map<String?, SelectContactItem>?,
) {

    suspend fun run() {
        // The earlier search is cancelled first. Storing the job on the view model lets a later
        // search cancel this one; join below waits on this same job.
        viewModel.job.cancel()
        viewModel.job =
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val searchRepo = SearchContactRepo
                // A non-null, non-empty nameQuery scopes the search by name; a null or empty one
                // falls through to the keyword-only fetcher below.
                if (!nameQuery.isNullOrEmpty()) {
                    val list =
                        searchRepo.queryContacts(UserProfileManager.getCurrentUser()?.pubkey ?: "", nameQuery, null, keyword)
                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            // In group_minus_member mode the current user's own contact is
                            // skipped, so it never becomes a row; every other mode keeps all
                            // results.
                            if (mode == "group_minus_member") {
                                if (it.pubkey == UserProfileManager.getCurrentUser()?.pubkey) {
                                    return@forEach
                                }
                            }
                            // Every contact row is preceded by a Divider(2), so results alternate
                            // divider and item.
                            results.add(Divider(2))
                            results.add(viewModel.toSelectContactItem(it, selectedMap, disabledMap))
                        }
                    } else {
                        // A null from npubToHex means the keyword is not used as a key, and only
                        // the no-result row is added.
                        val keyPair = EncodingUtils.npubToHex(keyword)
                        if (keyPair != null) {
                            val searchContact = ContactRepo.instance.queryContactItem(keyPair)
                            if (searchContact != null) {
                                // A stored contact that has a pubkey becomes a selectable row; one
                                // without a pubkey is shown as a SearchItem carrying the npub
                                // re-encoded from the hex key.
                                if (searchContact.pubkey?.isNotEmpty() == true) {
                                    results.add(viewModel.toSelectContactItem(searchContact, selectedMap, disabledMap))
                                } else {
                                    results.add(SearchItem(EncodingUtils.hexToNpub(keyPair)))
                                }
                            }
                            if (searchContact == null) {
                                results.add(EmptyItem(R.string.search_no_result))
                            }
                        } else {
                            results.add(EmptyItem(R.string.search_no_result))
                        }
                    }
                } else {
                    // Unlike the name branch, this branch adds no EmptyItem on any miss, so a
                    // keyword that matches nothing publishes an empty list.
                    val list = SearchQuery.runSafely(
                        SearchContactsFetcher(searchRepo, keyword, null, false, false)
                    ) as List<ContactItemDto>?
                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            results.add(Divider(2))
                            results.add(viewModel.toSelectContactItem(it, selectedMap, disabledMap))
                        }
                    } else {
                        val keyPair = EncodingUtils.npubToHex(keyword)
                        if (keyPair != null) {
                            val searchContact = ContactRepo.instance.queryContactItem(keyPair)
                            if (searchContact != null) {
                                if (searchContact.pubkey?.isNotEmpty() == true) {
                                    results.add(viewModel.toSelectContactItem(searchContact, selectedMap, disabledMap))
                                } else {
                                    results.add(SearchItem(EncodingUtils.hexToNpub(keyPair)))
                                }
                            }
                        }
                    }
                }
            }
        // Results are filled on the IO job, so emitting before join would publish an incomplete
        // list; a search cancelled by a newer one publishes nothing.
        val searchJob = viewModel.job
        searchJob.join()
        if (searchJob.isCancelled) return
        viewModel.mutableEvents.emit(UiState.Success(results))
    }
}
