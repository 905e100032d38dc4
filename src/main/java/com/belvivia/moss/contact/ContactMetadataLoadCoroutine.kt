/*
 * Feeds each emission of the contact list view model's state flow to a ContactMetadataCollector
 * bound to this fragment.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.contact.vm.ContactListVM

internal class ContactMetadataLoadCoroutine(private val fragment: ContactListFragment) {
    suspend operator fun invoke() {
        (fragment.viewModel as ContactListVM).state.collect(
            ContactMetadataCollector(fragment)
        )
    }
}
