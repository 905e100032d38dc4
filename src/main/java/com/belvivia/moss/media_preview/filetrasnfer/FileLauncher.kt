/*
 * Holds one picker launcher and one result callback as process-wide state, so a pick reports to
 * whichever callback was set last.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/**
 * The file picker of the conversation screen: registered by [FileLauncherObserver] for the host
 * activity's lifetime and launched with a MIME type.
 */
object FileLauncher {
    /**
     * Null until an observer registers it; callers must check it before launching.
     */
    var launcher: ActivityResultLauncher<String>? = null

    /** Gets the picked file's name, uri and size. */
    var callback: ((Triple<String, Uri, Long>) -> Unit)? = null
}
