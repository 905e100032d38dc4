/*
 * Acts on a value by kind, which is fixed at construction. Kind 0 takes a ProcessedVideo,
 * dismisses the viewer's dialog and saves its file. Kind 1 ignores the value and saves the video
 * described by the viewer's navigation arguments. Any other kind dismisses the dialog and shows a
 * retry toast. Both save branches launch SaveVideoCoroutine in the fragment's lifecycleScope, so
 * the save is cancelled if the fragment is destroyed first.
 */
package com.belvivia.moss.toolkit.camera.fragments

import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import com.app.android.R
import com.belvivia.moss.toolkit.camera.utils.formatToMegabytes
import com.hjq.toast.Toaster
import kotlinx.coroutines.launch
import media.MediaSize
import model.ProcessedVideo

class VideoViewerCallback(
    val fragment: VideoViewerFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for any other value, and throws for null as
                // well.
                val result = value as ProcessedVideo

                val viewerFragment: VideoViewerFragment = fragment

                viewerFragment.dismissDialog()

                val src = result.file
                val fileSize = src.length()
                val duration = result.duration
                val fileSize2 = fileSize.formatToMegabytes()
                // A processed result carries no resolution here, so 0x0 is reported.
                val size = MediaSize(0, 0)

                viewerFragment.lifecycleScope.launch {
                    SaveVideoCoroutine(
                        viewerFragment,
                        src,
                        duration,
                        fileSize,
                        fileSize2,
                        size
                    ).run()
                }
            }
            1 -> {
                val viewerFragment: VideoViewerFragment = fragment

                // toFile only accepts a file-scheme Uri; any other scheme throws
                // IllegalArgumentException.
                val file = viewerFragment.navArgs.uri.toFile()
                val duration = viewerFragment.navArgs.duration
                val fileSize = viewerFragment.navArgs.fileSize
                val formattedSize = viewerFragment.navArgs.formattedSize
                val size = MediaSize(
                    viewerFragment.navArgs.mediaWidth,
                    viewerFragment.navArgs.mediaHeight
                )

                viewerFragment.lifecycleScope.launch {
                    SaveVideoCoroutine(
                        viewerFragment,
                        file,
                        duration,
                        fileSize,
                        formattedSize,
                        size
                    ).run()
                }
            }
            else -> {
                fragment.dismissDialog()
                Toaster.show(R.string.universal_operation_error_retry)
            }
        }
    }
}
