// Stand-in for the call SDK's request results (co.torvavel.model, the renamed Daily client SDK,
// which is not served). A request ends with an error or with a success value.
package co.torvavel.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

data class RequestId(val id: Long)

data class RequestError(val msg: String) {
    override fun toString(): String = msg
}

class RequestResult(val error: RequestError?) {
    val isError: Boolean get() = error != null
    override fun toString(): String = if (error == null) "RequestResult(success)" else "RequestResult(error=$error)"
}

class RequestResultWithData<out T>(val error: RequestError?, val success: T?) {
    val isError: Boolean get() = error != null

    /** Calls [onFailure] with the error, or else [onSuccess] with the value. */
    @Suppress("UNCHECKED_CAST")
    fun handle(onSuccess: (T) -> Unit, onFailure: (RequestError) -> Unit) {
        if (error != null) onFailure(error) else onSuccess(success as T)
    }

    override fun toString(): String = "RequestResultWithData(error=$error, success=$success)"
}

fun interface RequestListener {
    fun onRequestResult(result: RequestResult)

    fun onSuccess(data: JsonElement?) = onRequestResult(RequestResult(null))

    fun onFailure(error: RequestError) = onRequestResult(RequestResult(error))
}

fun interface RequestListenerWithData<T> {
    fun onRequestResult(result: RequestResultWithData<T>)

    fun onSuccess(data: T) = onRequestResult(RequestResultWithData(null, data))

    fun onFailure(error: RequestError) = onRequestResult(RequestResultWithData<T>(error, null))
}

/** What a successful join reports. */
@Serializable
data class CallJoinData(val url: String? = null, val participantId: String? = null)
