// Stand-in for the PictureSelector fork's config registry (picture.PictureAppMaster; the fork is not
// served). Each config becomes one of PictureSelector v3.11.1's SelectorConfig, registered with the
// served SelectorProviders, where the preview and selector screens read the newest one.
package picture

import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.engine.ImageEngine
import crop.CropConfig

class PictureAppMaster private constructor() {

    /** A fresh config, not yet used by any screen. */
    fun createConfig(): PictureConfig = PictureConfig()

    /** Makes [config] the one the next PictureSelector screen reads. */
    fun addConfig(config: PictureConfig) {
        val selector = SelectorConfig()
        selector.imageEngine = config.imageEngine
        selector.isEnablePreviewImage = config.isPreview
        selector.isEnablePreviewVideo = config.isPreview
        selector.isPreviewFullScreenMode = config.isPreview
        SelectorProviders.getInstance().addSelectorConfigQueue(selector)
    }

    companion object {
        private val instance = PictureAppMaster()

        @JvmStatic
        fun getInstance(): PictureAppMaster = instance
    }
}

/** The fork's config: the image engine, the crop settings and the preview-only flag. */
class PictureConfig {
    @JvmField
    var imageEngine: ImageEngine? = null

    @JvmField
    var cropConfig: CropConfig? = null

    /** A preview of given media only: their pictures and videos are shown, nothing is selected. */
    @JvmField
    var isPreview: Boolean = false
}
