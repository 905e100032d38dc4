/*
 * Turns each edit of the search box into a query on the fragment's SelectContactVM2 and picks the
 * call from the fragment's hint. Only afterTextChanged acts, and the other two callbacks are
 * empty. An empty query clears the adapter directly without calling the view model. Any other
 * query is only handed to the view model and does not touch the adapter here.
 */
package com.belvivia.moss.contact.select

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.contact.select.vm.SelectContactVM2
import com.belvivia.moss.sdk.model.dto.SelectContactItem

class SearchTextWatcher(private val fragment: SearchContactFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // The whole text is read on every change, so each edit starts a new search call with the
        // full query.
        val context = s.toString()
        // An empty query clears the search results
        if (context.isEmpty()) {
            fragment.adapter?.models = emptyList()
            return
        }

        // Maps each of the fragment's pubkeys to itself so the view model can look them up by key.
        // Duplicate pubkeys collapse into one entry.
        val pubkeys = fragment.pubkeys.associateBy { it }
        // Keys the selected contacts by pubkey, and if two share a pubkey the later one wins. When
        // selectedContacts is null, null is passed on.
        val selected = fragment.selectedContacts?.associateBy { it.pubkey }
        // The group create, add and share hints reload without a keyword, and the two call hints
        // reload contacts with the fragment's keyword. The share and in_app_forward hints search
        // against the selected conversations. Any other hint uses reloadSelected with the keyword.
        when (fragment.hint) {
            "in_app_forward" -> (fragment.viewModel as SelectContactVM2).searchWithHistory(
                fragment.selectedConversations,
                context
            )
            "group_create",
            "group_add_member",
            "group_member_add_member",
            "group_member_share" -> {
                (fragment.viewModel as SelectContactVM2).reloadSelected(
                    null,
                    context,
                    selected,
                    pubkeys,
                    fragment.hint
                )
            }

            "group_member_create_call",
            "group_member_add_call" -> {
                (fragment.viewModel as SelectContactVM2).reloadContacts(
                    fragment.keyword,
                    context,
                    selected,
                    pubkeys
                )
            }

            "share_contact_room" -> (fragment.viewModel as SelectContactVM2).searchContacts(
                fragment.selectedConversations,
                context
            )

            "share_room" -> (fragment.viewModel as SelectContactVM2).searchWithHistory(
                fragment.selectedConversations,
                context
            )

            "share_group_room" -> (fragment.viewModel as SelectContactVM2).filterContacts(
                context,
                fragment.selectedConversations
            )

            else -> (fragment.viewModel as SelectContactVM2).reloadSelected(
                fragment.keyword,
                context,
                selected,
                pubkeys,
                fragment.hint
            )
        }


    }

}
