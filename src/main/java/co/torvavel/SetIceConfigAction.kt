/*
 * Passes the ICE config string unchanged to the native layer, with the client's handle and the
 * request ID.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class SetIceConfigAction(
    private val client: CallClient,
    private val iceConfig: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeSetIceConfig(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            iceConfig = iceConfig
        )
    }
}
