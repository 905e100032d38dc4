package app.media2

import android.os.Bundle
import android.view.View
import com.belvivia.moss.media_preview.AvatarSelectCallback
import com.luck.picture.lib.PictureSelectorPreviewFragment as u0_2
import com.luck.picture.lib.entity.LocalMedia

/**
 * The callback is applied only after the view exists; setting it later has no effect here.
 */
class PreviewFragment : u0_2() {
    var previewConfig: AvatarSelectCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewConfig?.let { cfg ->
            viewPageAdapter.setOnPreviewEventListener(cfg)
        }
    }

    /** Sets [previewConfig]; it applies when the view is made. */
    @JvmName("applyPreviewConfig")
    fun setPreviewConfig(callback: AvatarSelectCallback) {
        previewConfig = callback
    }

    /** Shows [list] ([total] items), starting at [position]; nothing can be deleted. */
    fun setMediaList(list: ArrayList<LocalMedia>, total: Int, position: Int) {
        setExternalPreviewData(position, total, list, false)
    }

    /** With false, the page opens without the zoom-in from the tapped thumbnail. */
    fun setIsAnimated(animated: Boolean) {
        needScaleBig = animated
        needScaleSmall = animated
    }

    /** With true, the page hides the status bar while shown. */
    fun setIsFullScreen(fullScreen: Boolean) {
        isFullScreen = fullScreen
    }

    private var isFullScreen = false

    override fun onResume() {
        super.onResume()
        if (isFullScreen) activity?.window?.decorView?.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    companion object
}
