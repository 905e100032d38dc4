package com.belvivia.moss.home.vm

import com.belvivia.moss.base.util.catchApiHttpException
import bot.BotProfileRepository

class HomeLoadJob {

    suspend fun run() {
        BotProfileRepository.getBotProfile()
            .catchApiHttpException { LoadErrorHandler().invoke(it) }
            .collect(BotProfileCollector)
    }

}
