/*
 * Navigates from the capture screen to the image viewer. It passes the saved image's Uri, its
 * width and height, the current display rotation and the isLandscape flag recorded on
 * CaptureFragment when the photo was taken.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.camera.utils.DisplayRotation

class OpenImageViewerAction(
    val fragment: CaptureFragment
) : (Uri, Int, Int) -> Unit {

    override fun invoke(uri: Uri, width: Int, height: Int) {
        L.d("CaptureFragment openImageViewer() current thread: " + Thread.currentThread().name)

        val captureFragment = fragment
        val context = captureFragment.requireContext()

        val rotation = DisplayRotation.getRotation(context)
        val isLandscape = captureFragment.isLandscape

        val actions = CaptureDirections.ImageViewerAction(
            rotation,
            width,
            height,
            uri,
            isLandscape
        )

        // The fragment must still be attached, since both requireContext above and
        // findNavController need it.
        val controller = captureFragment.findNavController()
        controller.navigate(actions)
    }
}
