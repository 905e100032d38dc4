package capture

/**
 * What the camera screen is opened for: [mode] goes to the capture screen as its "mode" extra.
 */
data class CameraActionRequest(val mode: Int)
