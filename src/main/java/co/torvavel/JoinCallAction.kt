/*
 * Holds the join arguments until a request ID arrives, then passes them all to the native join
 * call.
 */
package co.torvavel

import co.torvavel.model.MeetingToken
import co.torvavel.model.RequestId
import kotlin.jvm.internal.Ref

internal class JoinCallAction(
    private val clientHandle: Long,
    private val url: String,
    private val meetingToken: MeetingToken?,
    private val password: Ref.ObjectRef<String>
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        // The password is read from the Ref when invoked, not when built, so any later change to
        // its element is what gets sent.
        join(
            clientHandle = clientHandle,
            requestId = requestId.id,
            url = url,
            token = meetingToken?.token,
            password = password.element,
        )
    }
}
