/*
 * Fetches bot profile data from BotProfileRepository.fetchGroupKeys, logs API HTTP failures
 * through LoadErrorHandler and stores each profile through BotProfileCollector.
 */
package com.belvivia.moss.home.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.base.data.BotProfileRepository

class HomeLoadJob {

    suspend fun run() {
        BotProfileRepository.fetchGroupKeys()
            .catchApiHttpException { LoadErrorHandler().invoke(it) }
            .collect(BotProfileCollector)
    }

}
