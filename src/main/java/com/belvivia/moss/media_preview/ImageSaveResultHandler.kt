/*
 * Result callback for the photo sheet's image save. It ignores the value it receives and uses kind
 * to choose the toast: 0 means saved, anything else means failed. Both paths hide loading and
 * close the sheet.
 */
package com.belvivia.moss.media_preview

import com.app.android.R

class ImageSaveResultHandler(
    private val sheet: PhotoSelectSheet,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                sheet.hideLoading()
                com.hjq.toast.Toaster.show(R.string.image_preview_image_saved)
                sheet.closeSheet()
            }
            else -> {
                sheet.hideLoading()
                com.hjq.toast.Toaster.show(R.string.image_preview_image_save_failed)
                sheet.closeSheet()
            }
        }
    }
}
