/*
 * Reports the end of a request, whether it succeeded or failed, to the LoadCallback stored under
 * key in a shared map.
 */
package com.flyjingfish.openimagecoillib

import java.util.HashMap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import loader.LoadCallback

class DisposeListener(
    val key: String,
    val callbacks: HashMap<*, *>
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) = a(request, result)

    override fun onError(request: ImageRequest, result: ErrorResult) = a(request, result)

    fun a(request: ImageRequest, result: ImageResult) {
        // The callback is looked up when the request ends rather than captured earlier; a missing
        // entry means nothing is called.
        val callback = callbacks[key] as LoadCallback?
        callback?.onFinish()
    }
}
