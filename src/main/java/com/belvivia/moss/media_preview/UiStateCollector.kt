/*
 * Collects the avatar upload's UiState stream and updates the preview screen for each state.
 * Loading shows the loading indicator. Error re-shows the preview, shows a network-error toast and
 * hides loading. Success hides loading and, only when a picture was picked, returns the uploaded
 * URL and points the media at it.
 */
package com.belvivia.moss.media_preview

import android.content.Intent
import com.app.android.R
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class UiStateCollector<T>(
    private val activity: AvatarPreviewActivity,
    private val pathRef: Ref.ObjectRef<String>,
    private val media: LocalMedia
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as UiState<*>
        if (state is UiState.Success<*>) {
            activity.hideLoading()
            // An empty path means no picture has been picked yet, so a Success leaves the result
            // and the media unchanged.
            if (pathRef.element.isNotEmpty()) {
                val intent = Intent()
                intent.putExtra("url", (state.data as FileUploadRes).fileUrl)
                // -1 is Activity.RESULT_OK, and the "url" extra carries the uploaded file URL back
                // to the caller.
                activity.setResult(-1, intent)
                // The path takes the cached local file when getLocalPath finds one, otherwise the
                // remote URL. A null fileUrl is looked up as "".
                media.path = ContentCache.getLocalPath((state.data as FileUploadRes).fileUrl ?: "") ?: (state.data as FileUploadRes).fileUrl
                activity.showPreviewFragment(media)
            }
        } else if (state is UiState.Error<*>) {
            activity.showPreviewFragment(media)
            com.hjq.toast.Toaster.show(R.string.toast_network_error)
            activity.hideLoading()
        } else if (state is UiState.Loading<*>) {
            activity.showLoading(true)
        }
    }
}
