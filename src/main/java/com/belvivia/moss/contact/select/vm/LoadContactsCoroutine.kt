/*
 * Fetches group keys from BotProfileRepository, logs any API HTTP exception instead of letting it
 * escape run, and hands each emitted profile to BotProfileCollector.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.base.data.BotProfileRepository

class LoadContactsCoroutine {

    suspend fun run() {
        BotProfileRepository.fetchGroupKeys()
            .catchApiHttpException { exception ->
                L.e(exception)
            }
            .collect(BotProfileCollector)
    }
}
