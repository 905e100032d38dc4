/*
 * Collects the profile view model's relationship state into a ProfileStateCollector while the
 * activity is at least CREATED, restarting whenever it comes back to that state.
 */
package com.belvivia.moss.contact

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.contact.vm.ContactProfileVM

internal class ProfileTeamDataLoadCoroutine(private val activity: ProfileActivity) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            (activity.viewModel as ContactProfileVM).relationshipState.collect(
                ProfileStateCollector(
                    activity
                )
            )
        }
    }

}
