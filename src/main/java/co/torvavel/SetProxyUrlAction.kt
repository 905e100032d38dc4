/*
 * Passes the proxy URL unchanged to the native layer, with the client's handle and the request ID
 * given when invoked.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class SetProxyUrlAction(
    private val client: CallClient,
    private val proxyUrl: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeSetProxyUrl(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            proxyUrl = proxyUrl
        )
    }
}
