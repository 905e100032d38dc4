package com.belvivia.moss.media_preview

import com.belvivia.moss.media_preview.vm.PreviewViewModel
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Ref
import java.io.File
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.WeakHashMap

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
    (activity.viewModel as PreviewViewModel).uploadFile(File(filePaths[0]))
}

/** Per screen: the path of the picture picked from its menu ("" until one is picked). */
private val pickedPaths = WeakHashMap<AvatarPreviewActivity, Ref.ObjectRef<String>>()

/**
 * The avatar preview's more-menu: the photo sheet (change or save the picture). A picture picked
 * there is uploaded (loadSelectedFile), and the upload's end goes to [UiStateCollector], which
 * hands the new URL back to the caller. [title] is the menu title at click time.
 */
internal fun clickMenuMore(activity: AvatarPreviewActivity, media: LocalMedia, title: String) {
    val holder = pickedPaths.getOrPut(activity) {
        Ref.ObjectRef<String>().also { ref ->
            ref.element = ""
            activity.lifecycleScope.launch {
                (activity.viewModel as PreviewViewModel).uploadState.collect(UiStateCollector(activity, ref, media))
            }
        }
    }
    PreviewClickHandler(activity, media, holder, 0).invoke(activity.binding.toolbar)
}
