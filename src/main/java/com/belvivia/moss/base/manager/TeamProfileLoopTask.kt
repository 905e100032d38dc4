/*
 * Loads the team profile flow on the IO dispatcher, passes API HTTP errors to
 * TeamProfileLoopErrorHandler, and gives each profile to TeamProfileSyncCollector.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchApiHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.team.data.teamProfile

internal class TeamProfileLoopTask {
    suspend fun run() {
        teamProfile()
            .flowOn(Dispatchers.IO)
            .catchApiHttpException { TeamProfileLoopErrorHandler(it).invoke() }
            .collect(TeamProfileSyncCollector)
    }
}
