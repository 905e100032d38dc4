// Stand-in for the crop settings of the uCrop fork that PictureSelector's fork uses (crop.CropConfig,
// crop.CropStyle; the fork is not served): which crop style a picture config offers.
package crop

class CropConfig {
    @JvmField
    var style: CropStyle? = null

    /** Cropping is offered when a style is set and enabled. */
    val isEnabled: Boolean get() = style?.isEnabled == true
}

class CropStyle {
    @JvmField
    var isEnabled: Boolean = false
}
