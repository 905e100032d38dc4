package com.belvivia.moss.call.model

import com.belvivia.moss.sdk.model.res.CreateGroupCall

/**
 * Every group call running in the user's groups.
 */
class NotifyCallState(
    val group: List<CreateGroupCall> = emptyList(),
)
