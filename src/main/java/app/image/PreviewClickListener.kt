/*
 * Handles both preview buttons, chosen by viewId rather than by the clicked view: 0 starts saving
 * imageUrl through FileSaver with two SaveResultCallbacks, and any other value shows loading and
 * calls r() on the fragment.
 */
package app.image

import android.view.View
import androidx.camera.core.processing.concurrent.f_2
import com.belvivia.moss.media_preview.util.FileSaver

/**
 * 预览图保存按钮和“查看原图”按钮的点击事件监听器。
 */
class PreviewClickListener(private val fragment: ImagePreviewFragment, private val viewId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (viewId) {
            0 -> { // R.id.preview_download
                // If g, a, imageUrl or the activity is null, the click does nothing and no loading
                // view is shown.
                fragment.g?.a?.imageUrl?.let { path ->
                    fragment.activity?.let { act ->
                        fragment.x(fragment.binding.loadingView)
                        FileSaver.saveFile(
                            act, path, true,
                            SaveResultCallback(act, fragment, 0),
                            SaveResultCallback(act, fragment, 1),
                            f_2(1),
                            null
                        )
                    }
                }
            }
            else -> { // R.id.preview_origin
                fragment.x(fragment.binding.loadingView)
                fragment.r()
            }
        }
    }
}
