package app.image

import coil.request.ImageRequest
import coil.request.f_2

import loader.CacheWriter

class RequestCompletionListener(private val callback: CacheWriter) : ImageRequest.Listener {

    /**
     * Fires when the request finishes, whatever the result, so the writer is always notified.
     */
    override fun a(request: ImageRequest, result: f_2) = callback.onComplete()

}
