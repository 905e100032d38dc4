/*
 * Matches outgoing requests with their asynchronous results by id. Each makeRequest takes a fresh
 * id from an atomic counter, stores an adapter closure if a listener was given, and then runs
 * action with that id. onCallbackReceived removes the closure for that id and calls it, so each
 * listener fires at most once. The generic overload decodes the success JSON with the serializer
 * it is given before handing it to the listener.
 */
package co.torvavel.util

import co.torvavel.model.RequestId
import co.torvavel.model.RequestListener
import co.torvavel.model.RequestListenerWithData
import co.torvavel.model.RequestResultWithData

import java.util.concurrent.atomic.AtomicLong

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * @suppress
 */
internal class CallClientRequestGenericCallbackWithDataManager(
) {
    /**
     * ignoreUnknownKeys lets result payloads carry fields the target type doesn't declare.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * incrementAndGet is used, so the first id handed out is 1.
     */
    private val requestIdCounter = AtomicLong(0)
    private val callbacks = HashMap<RequestId, (RequestResultWithData<JsonElement>) -> Unit>()

    fun makeRequest(
        callback: RequestListener?,
        action: (requestId: RequestId) -> Unit,
    ) {
        val requestId = RequestId(requestIdCounter.incrementAndGet())
        // With a null listener nothing is stored, but action still runs, and its result is later
        // ignored.
        if (callback != null) {
            // Registered before action runs, so a result delivered during action still finds its
            // entry.
            callbacks[requestId] = { result ->
                result.handle(callback::onSuccess, callback::onFailure)
            }
        }
        action(requestId)
    }


    fun <T> makeRequest(
        callback: RequestListenerWithData<T>?,
        genericClass: KSerializer<T>,
        action: (requestId: RequestId) -> Unit,
    ) {
        val requestId = RequestId(requestIdCounter.incrementAndGet())
        if (callback != null) {
            // Decoding runs inside the success branch; an exception from decodeFromJsonElement is
            // thrown out of onCallbackReceived and is not passed to onFailure.
            callbacks[requestId] = { result ->
                result.handle(
                    // Decode the success value with the given serializer
                    { callback.onSuccess(json.decodeFromJsonElement(genericClass, it)) }, { callback.onFailure(it) }
                )
            }
        }
        action(requestId)
    }

    fun onCallbackReceived(requestId: RequestId, requestResult: RequestResultWithData<JsonElement>) {
        // Removing before invoking means a second result for the same id, or an unknown id, does
        // nothing.
        callbacks.remove(requestId)?.let { it(requestResult) }
    }
}
