/*
 * Handles the result of a group-call join request. It logs the result and calls the stored
 * callback with null when an error is present. When success is present, it stores the current
 * user's pubkey, the target id and the call's room id as private-group parameters in
 * CallParamsHolder.
 */
package androidx.camera.core.processing

import callstate.CallParamsHolder
import co.torvavel.model.RequestError
import co.torvavel.model.RequestListenerWithData
import co.torvavel.model.RequestResultWithData
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.L

// The field a selects which of the bundled callback bodies an instance runs.
class h_2(
    @JvmField val d: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val a: Int
) : RequestListenerWithData<Any?> {

    override fun onRequestResult(data: RequestResultWithData<Any?>) {
        // The when has only an else branch, so every value of a runs this body.
        when (a) {
            else -> {
                val resultCallback = d as (Any?) -> Any?
                val targetId = b as String
                val call = c as CreateGroupCall
                L.i("CallApp GroupCall DailyLog OutgoingCallVM join result $data")
                val error: RequestError? = data.error
                if (error != null) {
                    resultCallback.invoke(null)
                }
                // This check is separate from the error check, so a result carrying both runs both
                // branches.
                if (data.success != null) {
                    val pubkey = UserManager.currentUser()?.pubkey
                    CallParamsHolder.commParams = CommParams(pubkey, targetId, call.roomId, ConversationRoomType.PRIVATE_GROUP.value)
                }
            }
        }
    }
}
