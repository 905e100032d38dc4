/*
 * Crop engine that opens uCrop with the options it was built with and a GuardedCoilUCropLoader
 * tied to this request; the fragment gets the result under requestCode.
 */
package app.media2

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop

class CropRequest(
    val outputCropPath: String,
    val options: UCrop.Options
) : CropFileEngine {
    /** Opens the crop screen on [srcUri]; the result is written to [destUri]. */
    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        val crop = UCrop.of(srcUri, destUri).withOptions(options)
        // Passing this lets each ThumbnailTarget the loader builds hold this request.
        crop.setImageEngine(GuardedCoilUCropLoader(this))
        fragment.startActivityForResult(crop.getIntent(fragment.requireContext()), requestCode)
    }
}
