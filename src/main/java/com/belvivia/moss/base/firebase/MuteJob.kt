/*
 * Sends a mute setting through the flow from muteSafeCall on the IO dispatcher, logging any
 * ApiHttpException and one debug line per emitted value.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.PushMute
import com.belvivia.moss.base.util.catchApiHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun muteJob(mute: PushMute) {
    muteSafeCall(mute).flowOn(Dispatchers.IO)
        .catchApiHttpException(muteErrorHandler)
        .collect(muteLogger)
}
