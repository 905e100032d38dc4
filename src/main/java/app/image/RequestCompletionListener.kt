/*
 * Tells a CacheWriter that a Coil request has finished by calling onComplete on both success and
 * error, so the writer is notified whatever the outcome.
 */
package app.image

import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult

import loader.CacheWriter

class RequestCompletionListener(private val callback: CacheWriter) : ImageRequest.Listener {

    override fun onSuccess(request: ImageRequest, result: SuccessResult) = callback.onComplete()

    override fun onError(request: ImageRequest, result: ErrorResult) = callback.onComplete()

}
