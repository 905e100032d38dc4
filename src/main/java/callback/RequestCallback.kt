/*
 * onSuccess receives a non-null result of any type; failures arrive as a UiError instead.
 */
package callback

import com.belvivia.moss.sdk.model.UiError

/** The result of a signed wallet action: the server's data, or the error as the screens show it. */
interface RequestCallback {
    fun onSuccess(result: Any)

    fun onError(error: UiError)
}
