/*
 * Collects BotProfileRepository.fetchGroupKeys into the BotProfileCollector from the select
 * package. ApiHttpException failures are routed to LoadErrorCoroutine instead of reaching the
 * caller.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.base.data.BotProfileRepository
import com.belvivia.moss.contact.select.vm.BotProfileCollector

internal class LoadCoroutine {

    suspend operator fun invoke() {
        val flow = BotProfileRepository.fetchGroupKeys()
        flow.catchApiHttpException(
            LoadErrorCoroutine()::invoke
        ).collect(
            BotProfileCollector
        )
    }

}
