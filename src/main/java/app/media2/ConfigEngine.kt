/*
 * Crop engine that opens uCrop on the picked picture with CropOptionsFactory's non-public options
 * and a CoilUCropLoader bound to this engine, for the fragment to receive under requestCode.
 */
package app.media2

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop

class ConfigEngine constructor(val limitSize: Boolean) : CropFileEngine {
    /** Opens the crop screen on [srcUri] with the default crop options. */
    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        // false takes the branch writing -1 for both aspect values instead of a 1:1 ratio.
        val crop = UCrop.of(srcUri, destUri).withOptions(CropOptionsFactory.buildCropOptions(false))
        crop.setImageEngine(CoilUCropLoader(this))
        fragment.startActivityForResult(crop.getIntent(fragment.requireContext()), requestCode)
    }
}
