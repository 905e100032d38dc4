package com.belvivia.moss.media_preview

import com.luck.picture.lib.entity.LocalMedia

class AvatarSelectCallback(
    private val media: LocalMedia,
    private val activity: AvatarPreviewActivity
) : com.luck.picture.lib.adapter.holder.b_2.a_2 {
    /**
     * Opens the photo sheet with state 3 and code 116, independent of ownership.
     */
    override fun a() {
        val photoSheet = PhotoSelectSheet.newInstance(media.d, 3, 116, null)
        photoSheet.show(activity.supportFragmentManager, "SelectPhotoBottomSheetFragment")
        activity.supportFragmentManager.m0("selectPhotoBottomSheetFragment", activity, androidx.media3.extractor.metadata.id3.g_2(25))
    }

    override fun c(s: String?) {
    }

    override fun b() {
    }

}
