/*
 * Asks the profile view model for a moments preview of the activity's pubkey, and does nothing
 * when the pubkey is null.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.contact.vm.ContactProfileVM

internal class ProfileRefreshCoroutine(private val activity: ProfileActivity) {
    suspend operator fun invoke() {
        activity.pubkey?.let {
            (activity.viewModel as ContactProfileVM).fetchMomentsPreview(it)
        }
    }
}
