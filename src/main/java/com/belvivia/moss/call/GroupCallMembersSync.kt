package com.belvivia.moss.call

import com.belvivia.moss.sdk.model.res.CreateGroupCall
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class GroupCallMembersSync(
    private val calls: ArrayList<CreateGroupCall>,
    private val app: CallApp,
    private val callerPubkey: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits three seconds before checking, giving the group call list time to be filled in.
        delay(3000)
        // Hang up when no group call matches the current room or the caller
        if (calls.find { i -> i.roomId == AppConfig.currentCall?.second || i.callerPubkey == callerPubkey } == null) {
            app.hangup("room is null")
        }
    }
}
