/*
 * When invoked, passes the permissions string as given, with the client's native handle and the
 * request id, to nativeUpdatePermissions.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class UpdatePermissionsAction(
    val client: CallClient,
    val permissions: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeUpdatePermissions(client.nativeHandle(), requestId.id, permissions)
}
