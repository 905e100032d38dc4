package capture

import androidx.activity.result.ActivityResultLauncher

/**
 * A camera launcher registered by registerLauncher, with the request it is launched with:
 * `launcher.launch(input)` opens the capture screen.
 */
class CameraCapture(val input: CameraActionRequest, val launcher: ActivityResultLauncher<CameraActionRequest>)
