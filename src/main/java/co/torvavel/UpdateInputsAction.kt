/*
 * When invoked, passes the inputs string unchanged, with the native handle and the request id, to
 * updateInputs.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class UpdateInputsAction(
    val client: CallClient,
    val inputs: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        updateInputs(client.nativeHandle(), requestId.id, inputs)
}
