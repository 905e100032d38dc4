package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L

internal class TeamLoadErrorLogger(private val error: DBException) {
    fun log() {
        L.d(error)
    }
}
