/*
 * Reports the result of a save, with resultCode choosing the branch: 0 reads the value as a file
 * path string, and any other code reads it as a Throwable. Either branch posts an EditLimitEmitter
 * carrying the same 0 or 1 to the UI thread, shows the matching saved or failed toast, and returns
 * Unit.
 */
package com.belvivia.moss.media_preview.video

import androidx.fragment.app.FragmentActivity
import functions.CheckAction
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.hjq.toast.Toaster

class SaveResultCallback(
    private val activity: FragmentActivity,
    private val fragment: VideoPreviewFragment,
    private val resultCode: Int
) : CheckAction {
    override fun invoke(value: Any?): Any {
        when(resultCode) {
            0 -> {
                // 类型转换确保
                val filePath = value as String
                activity.runOnUiThread(EditLimitEmitter(fragment, 0))
                Toaster.show(R.string.image_preview_image_saved)
            }
            else -> {
                // 处理错误情况
                val throwable = value as Throwable
                activity.runOnUiThread(EditLimitEmitter(fragment, 1))
                Toaster.show(R.string.image_preview_image_save_failed)
            }
        }
        return Unit
    }
}
