/*
 * Delivers a created group call's room id as a fragment result under the room-id request key,
 * naming this fragment as sender, and logs failures instead of throwing them.
 */
package com.belvivia.moss.call.group

import android.os.Bundle

import androidx.fragment.app.setFragmentResult

import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.util.L

class RoomIdResultCoroutine(val fragment: OutgoingCallFragment, val createGroupCall: CreateGroupCall) {

    fun invokeSuspend() {
        try {
            val bundle = Bundle().apply {
                putString("fragment_extra_room_id", createGroupCall.roomId)
                putString("fragment_extra_from", "OutgoingCallFragment")
            }
            // setFragmentResult throws when the fragment is not attached, and the catch turns that
            // into a log entry.
            fragment.setFragmentResult(
                "fragment_request_room_id_key",
                bundle
            )
        } catch (e: Exception) {
            L.e(e)
        }
    }
}
