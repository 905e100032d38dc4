/*
 * createIntent runs the action, if any, each time an intent is built, then targets the capture
 * screen by class name and puts in the request's mode. parseResult yields null for any non-OK
 * result, a missing intent, or an extra of another type.
 */
package capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import android.os.Parcelable
import com.belvivia.moss.base.manager.Action
import com.belvivia.moss.toolkit.camera.CaptureResult

/**
 * Opens the capture screen (CaptureActivity, by name) for a request; its result is the
 * CaptureResult the screen puts under "capture_result", or null when the user backs out.
 * [action], when given, runs as the screen is opened.
 */
class CameraContract(private val action: Action?) : ActivityResultContract<CameraActionRequest, CaptureResult?>() {

    override fun createIntent(context: Context, input: CameraActionRequest): Intent {
        action?.invoke()
        return Intent().setClassName(context, "com.belvivia.moss.toolkit.camera.CaptureActivity")
            .putExtra("mode", input.mode)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CaptureResult? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        // The cast turns an extra of any other type into null instead of throwing.
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra<Parcelable>("capture_result") as? CaptureResult
    }
}
