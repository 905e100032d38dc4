/*
 * Runs the photo sheet. onViewCreated reads the arguments, works out a local file for the picture,
 * and shows only the actions that fit the state and the files available. Picking goes through
 * PictureSelector with a crop step and ends in deliver, which posts the paths as a fragment result
 * and closes the sheet. Saving goes through FileSaver behind a loading dialog. Scanning decodes
 * the file with ZXing and passes any text found to ScanResultHandler. closeSheet and hideLoading
 * are public, so other classes can end the sheet or its loading dialog.
 */
package com.belvivia.moss.media_preview

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.media2.CoilImageEngine
import app.media2.CropOptionsFactory
import app.media2.CropRequest
import app.media2.PicturePaths
import app.ui.base.BaseBottomSheetDialog
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.media_preview.util.FileSaver
import com.belvivia.moss.media_preview.util.ScanResultHandler
import com.belvivia.moss.sdk.util.L
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import databinding.SelectPhotoBinding

/**
 * The photo sheet of avatars and previews. [ARG_STATE] 0 picks a new picture from the album and
 * crops it square on the crop screen (the cropped paths go back as "filePaths" under the
 * "selectPhotoBottomSheetFragment" result); 3 acts on the shown picture ([ARG_URL], or its local
 * copy [ARG_PATH]): save it to the gallery, or scan the QR code in it. [ARG_CODE] tells which screen opened the sheet.
 */
class SelectPhotoBottomSheetFragment : BaseBottomSheetDialog<SelectPhotoBinding>() {

    companion object {
        const val ARG_URL = "url"
        const val ARG_STATE = "state"
        const val ARG_CODE = "code"
        const val ARG_PATH = "path"

        @JvmStatic
        @JvmOverloads
        fun newInstance(url: String?, state: Int, code: Int = 0, path: String? = null): SelectPhotoBottomSheetFragment =
            SelectPhotoBottomSheetFragment().apply {
                // All four values are stored, nulls included, so a fragment recreated from its
                // arguments sees the same setup. code defaults to 0 and path to null.
                arguments = bundleOf(ARG_URL to url, ARG_STATE to state, ARG_CODE to code, ARG_PATH to path)
            }
    }

    override fun createBinding(): SelectPhotoBinding = SelectPhotoBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing state, or missing arguments, reads as 0, which means picking from the album.
        val state = arguments?.getInt(ARG_STATE) ?: 0
        // The path comes from ARG_PATH when it is given. Otherwise an http or https URL, in any
        // case, maps to its cached file, which is null when nothing is cached. Any other URL is
        // used as a local path as it stands.
        val url = arguments?.getString(ARG_URL)
        // A remote picture is scanned from its cached copy, as PreviewImageLoader hands it over.
        val path = arguments?.getString(ARG_PATH)
            ?: url?.let { if (it.startsWith("http://", true) || it.startsWith("https://", true)) FileUtils.getCachedFile(it)?.absolutePath else it }
        // Any state other than 0 acts on the shown picture, so states other than 0 and 3 behave
        // like 3.
        val picking = state == 0
        ImageUtils.setVisible(binding.tvAlbum, picking)
        // Save needs a URL and scan needs a local path. A remote URL with no cached copy therefore
        // shows save but hides scan.
        ImageUtils.setVisible(binding.tvSave, !picking && !url.isNullOrEmpty())
        ImageUtils.setVisible(binding.tvScan, !picking && !path.isNullOrEmpty())
        binding.tvAlbum.setOnClickListener { pickFromAlbum() }
        binding.tvSave.setOnClickListener {
            // Does nothing once the sheet is no longer attached to an activity.
            val activity = activity ?: return@setOnClickListener
            // The loading dialog stays up until something hides it. Both FileSaver callbacks move
            // to the main thread before the handler runs, whatever thread they arrive on. The
            // success callback passes 0 to the handler and the error callback passes 1.
            showDialog()
            FileSaver.saveFile(
                activity, url!!, true,
                { result -> activity.runOnUiThread { ImageSaveResultHandler(this, 0).invoke(result) } },
                { error -> activity.runOnUiThread { ImageSaveResultHandler(this, 1).invoke(error) } },
            )
        }
        // Reachable only while the scan entry is visible, which needs a non-empty path.
        binding.tvScan.setOnClickListener { scan(path!!) }
        binding.tvCancel.setOnClickListener { closeSheet() }
    }

    private fun pickFromAlbum() {
        // Single selection of at most one image, loaded with Coil. Files that are not skipped go
        // through the crop engine, which writes into this activity's pictures path with the
        // options that CropOptionsFactory builds.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .setImageEngine(CoilImageEngine())
            // As GifPickClickListener: a picked picture is cropped (1:1), a GIF or WebP is not.
            .setSkipCropMimeType("image/gif", "image/webp")
            .setCropEngine(CropRequest(PicturePaths.getPicturesPath(activity), CropOptionsFactory.buildCropOptions(true)))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // A cropped item gives its crop output. An uncropped one, such as a GIF or WebP,
                // gives its resolved source path, so the list can mix both kinds.
                override fun onResult(result: ArrayList<LocalMedia>) = deliver(result.map { if (it.isCut) it.cutPath else FileSaver.resolveFilePath(it) })

                // Cancelling the picker delivers nothing and leaves the sheet open.
                override fun onCancel() {}
            })
    }

    /** Hands the picked files to the screen that opened the sheet, and closes it. */
    fun deliver(paths: List<String>) {
        // The result key and "filePaths" must match what the opening screen listens for. The paths
        // are copied into an ArrayList so that bundleOf can store them.
        setFragmentResult("selectPhotoBottomSheetFragment", bundleOf("filePaths" to ArrayList(paths)))
        // The result is set before the sheet closes.
        closeSheet()
    }

    private fun scan(path: String) {
        val activity = activity ?: return
        // decodeFile gives null for a missing or unreadable file. Reading its width then throws
        // inside the try below, so that case is logged and treated as finding no code.
        val bitmap = BitmapFactory.decodeFile(path)
        val text = try {
            // Holds one int per pixel, width times height. A 1000 by 1000 picture needs one
            // million ints, about 4 MB, on top of the bitmap itself.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            // MultiFormatReader tries every format it supports. When no code is found it throws,
            // and that is caught below like any decode failure.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        } catch (e: Exception) {
            L.e(e)
            null
        }
        // The sheet closes whether or not a code was read. The activity was captured first, so the
        // handler still receives it after the sheet is gone.
        closeSheet()
        if (text != null) ScanResultHandler.handle(activity, text)
    }

    /**
     * Closes the loading dialog that the save action opened with showDialog.
     */
    fun hideLoading() = dismissDialog()

    fun closeSheet() {
        // isAdded skips a sheet that is already detached. Allowing state loss lets the sheet close
        // even after its host has saved state, for example from a late callback.
        if (isAdded) dismissAllowingStateLoss()
    }
}

/** The sheet's name where avatars and previews open it. */
typealias PhotoSelectSheet = SelectPhotoBottomSheetFragment
