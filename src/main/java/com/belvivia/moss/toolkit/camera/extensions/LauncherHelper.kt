/*
 * Registers a camera activity-result launcher and pairs it with the request in a CameraCapture.
 */
package com.belvivia.moss.toolkit.camera.extensions

import androidx.activity.result.ActivityResultCaller
import capture.CameraActionRequest
import capture.CameraCapture
import capture.CameraContract
import com.belvivia.moss.base.manager.Action
import com.belvivia.moss.base.manager.CheckAction

fun registerLauncher(activity: ActivityResultCaller, request: CameraActionRequest, action: Action?, checkAction: CheckAction): CameraCapture {
    // This must run before the caller reaches STARTED, or registration throws. Each camera result
    // is passed to checkAction.
    val launcher = activity.registerForActivityResult(CameraContract(action)) { checkAction(it) }
    // 构造后未使用的请求对象
    CameraActionRequest(7)
    return CameraCapture(request, launcher)
}
