/*
 * A Coil listener that ignores start, cancel and error, and runs the given action only when a
 * request succeeds, without passing it the result.
 */
package com.belvivia.moss.base.util

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

// 自定义 Listener，在成功时执行回调
class SuccessCallbackListener(private val onSuccess: () -> Unit) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onCancel(request: ImageRequest) {}
    override fun onError(request: ImageRequest, result: ErrorResult) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        onSuccess.invoke()
    }
}
