/*
 * Navigates from the permissions screen to the capture screen, waiting until the fragment's
 * lifecycle is at least STARTED so that navigation does not run while the fragment is stopped.
 */
package com.belvivia.moss.toolkit.camera.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import com.hostapp.android.R

internal suspend fun com.belvivia.moss.toolkit.camera.fragments.PermissionsFragment.PermissionsNavigateLaunchCoroutine() {
    lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
        val navController = requireActivity().findNavController(R.id.nav_host_fragment)
        navController.navigate(ActionOnlyNavDirections(R.id.action_permissions_to_capture))
    }
}
