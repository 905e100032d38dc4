/*
 * Waits for the activity to be resumed, shows the photo sheet at once and then cancels the given
 * scope.
 */
package com.belvivia.moss.media_preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * 显示照片选择BottomSheet
 */
internal suspend fun showSelectPhotoSheet(
    activity: PreviewActivity,
    sheet: SelectPhotoBottomSheetFragment,
    scope: CoroutineScope
) {
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        try {
            sheet.showNow(activity.supportFragmentManager, "SelectPhotoBottomSheetFragment")
        } catch (e: IllegalStateException) {

            L.e(e.message ?: "")
        } finally {

            // This runs even after a caught failure. When scope runs this call, cancelling it ends
            // repeatOnLifecycle, so the sheet is shown only once.
            scope.cancel()
        }
    }
}
