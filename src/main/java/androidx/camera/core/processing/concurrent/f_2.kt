/*
 * Logs each save-progress report as one debug line with the kind, the percentage and both byte
 * counts, and does nothing else with them.
 */
package androidx.camera.core.processing.concurrent

import com.belvivia.moss.sdk.util.L

/**
 * The progress listener that a preview page passes when it saves its picture
 * (app/image/PreviewClickListener, [kind] 1): the page shows its loading spinner meanwhile, so the
 * progress is only logged.
 */
class f_2(private val kind: Int) : (Int, Long, Long) -> Unit {
    override fun invoke(progress: Int, bytesRead: Long, contentLength: Long) {
        L.d("save progress ($kind): $progress% ($bytesRead of $contentLength)")
    }
}
