package app.media2

import android.os.Bundle
import android.view.View
import com.belvivia.moss.media_preview.AvatarSelectCallback
import com.luck.picture.lib.u0_2

/**
 * The callback is applied only after the view exists; setting it later has no effect here.
 */
class PreviewFragment : u0_2() {
    var previewConfig: AvatarSelectCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewConfig?.let { cfg ->
            m.e = cfg
        }
    }

    companion object
}
