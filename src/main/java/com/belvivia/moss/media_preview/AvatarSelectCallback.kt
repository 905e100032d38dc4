/*
 * Preview event listener tied to one avatar LocalMedia and its AvatarPreviewActivity: a long press
 * opens the photo sheet for that media's path and registers a listener for the sheet's result,
 * while the video-title and back events do nothing.
 */
package com.belvivia.moss.media_preview

import com.luck.picture.lib.entity.LocalMedia

class AvatarSelectCallback(
    private val media: LocalMedia,
    private val activity: AvatarPreviewActivity
) : com.luck.picture.lib.adapter.holder.BasePreviewHolder.OnPreviewEventListener {
    override fun onLongPressDownload(pressed: LocalMedia) {
        val photoSheet = PhotoSelectSheet.newInstance(media.path, 3, 116, null)
        photoSheet.show(activity.supportFragmentManager, "SelectPhotoBottomSheetFragment")
        // The request key differs in case from the tag passed to show(), so results are matched on
        // the lowercase key only.
        activity.supportFragmentManager.setFragmentResultListener("selectPhotoBottomSheetFragment", activity) { _, bundle -> bundle.getStringArrayList("filePaths") }
    }

    override fun onPreviewVideoTitle(s: String?) {
    }

    override fun onBackPressed() {
    }

}
