package com.belvivia.moss.media_preview

import com.belvivia.moss.media_preview.vm.PreviewViewModel
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun loadSelectedFile(
    activity: AvatarPreviewActivity,
    media: LocalMedia,
    holder: Ref.ObjectRef<String>,
    filePaths: ArrayList<String>
) {
    // Only the first selected path is used; an empty list throws IndexOutOfBoundsException.
    activity.showPreviewFragment(media)
    // Stores the chosen path so the upload collector knows a new file was picked.
    holder.element = filePaths[0]
    (activity.getViewModel() as PreviewViewModel).uploadFile(File(filePaths[0]))
}
