/*
 * Receives FileSaver's result: type 0 casts the argument to the saved path String and logs it,
 * type 1 casts it to a Throwable; both show a toast and post LoadingStateRunnable to the UI
 * thread.
 */
package app.image

import androidx.fragment.app.FragmentActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.util.L
import com.hjq.toast.Toaster

/**
 * 预览图保存结果的回调处理逻辑。
 */
class SaveResultCallback(private val activity: FragmentActivity, private val fragment: ImagePreviewFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) { 
        when (type) {
            0 -> { // onSuccess
                // A non-String argument for type 0 throws ClassCastException before the toast or
                // loading reset.
                val savedPath = p1 as String
                L.d(savedPath)
                Toaster.show(R.string.image_preview_image_saved)
                activity.runOnUiThread(LoadingStateRunnable(fragment, 0))
            }
            else -> { // onFailed
                val throwable = p1 as Throwable
                Toaster.show(R.string.image_preview_image_save_failed)
                activity.runOnUiThread(LoadingStateRunnable(fragment, 1))
            }
        }
    }
}
