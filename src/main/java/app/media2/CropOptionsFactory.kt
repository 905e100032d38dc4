/*
 * Builds uCrop options by writing keys straight into their extras bundle. The crop frame and grid
 * are on, drag-to-center smoothing is off, ForbidSkipCrop is set, the max scale multiplier is 100,
 * and the aspect ratio is chosen by the flag.
 */
package app.media2

import com.yalantis.ucrop.UCrop

object CropOptionsFactory {

    fun buildCropOptions(public: Boolean): UCrop.Options {
        return UCrop.Options().apply {
            a.putBoolean("com.yalantis.ucrop.ShowCropFrame", true)
            a.putBoolean("com.yalantis.ucrop.ShowCropGrid", true)
            // true writes 1.0 for both axes, a fixed 1:1 ratio; false writes -1.0 for both, so no
            // positive ratio is given.
            if (public) {
                a.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
                a.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
            } else {
                a.putFloat("com.yalantis.ucrop.AspectRatioX", -1.0f)
                a.putFloat("com.yalantis.ucrop.AspectRatioY", -1.0f)
            }
            a.putBoolean("com.yalantis.ucrop.DragSmoothToCenter", false)
            a.putBoolean("com.yalantis.ucrop.ForbidSkipCrop", true)
            a.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 100.0f)
        }
    }
}

/** The options' extras, as the builder above fills them. */
private val UCrop.Options.a get() = optionBundle
