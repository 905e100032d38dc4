/*
 * Passes the user name unchanged to the native layer, with the client's handle and the request ID
 * given when invoked.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class SetUserNameAction(
    private val client: CallClient,
    private val userName: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeSetUserName(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            userName = userName
        )
    }
}
