package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.base.util.catchApiHttpException
import bot.BotProfileRepository

internal class LoadCoroutine {

    /**
     * Loads the bot profile; API errors are routed to LoadErrorCoroutine instead of failing the
     * collection.
     */
    suspend operator fun invoke() {
        val flow = BotProfileRepository.getBotProfile()
        catchApiHttpException(
            flow,
            LoadErrorCoroutine()::invoke
        ).collect(
            BotProfileCollector
        )
    }

}
