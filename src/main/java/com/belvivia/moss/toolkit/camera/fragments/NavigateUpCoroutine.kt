/*
 * Pops the video viewer's navigation back stack from inside a coroutine.
 */
package com.belvivia.moss.toolkit.camera.fragments

import androidx.navigation.fragment.findNavController

class NavigateUpCoroutine(
    val fragment: VideoViewerFragment
) {

    suspend fun run() {
        fragment.findNavController().navigateUp()
    }
}
