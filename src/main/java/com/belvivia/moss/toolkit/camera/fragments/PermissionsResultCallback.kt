package com.belvivia.moss.toolkit.camera.fragments

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The answer to the camera and microphone request: all granted opens the viewfinder, anything
 * refused closes the screen (PermissionDeniedHandler).
 */
class PermissionsResultCallback(
    private val fragment: PermissionsFragment,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // An empty result map counts as refused, so the viewfinder opens only when every entry is
        // true.
        val granted = result.isNotEmpty() && result.values.all { it }
        if (granted) {
            // Launched in lifecycleScope, so the navigation is cancelled if the fragment's
            // lifecycle ends first.
            fragment.lifecycleScope.launch { permissionsNavigateLaunchCoroutine(fragment) }
        } else {
            PermissionDeniedHandler(fragment, 0).invoke(false)
        }
    }
}

/** The name PermissionsFragment calls the navigation by. */
internal suspend fun permissionsNavigateLaunchCoroutine(fragment: PermissionsFragment) =
    fragment.PermissionsNavigateLaunchCoroutine()
