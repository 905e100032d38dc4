/*
 * Collects the group-key flow from BotProfileRepository, sending API HTTP failures to
 * FetchGroupKeysErrorHandler and results to BotProfileCollector, and both of them receive the same
 * callback.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.data.BotProfileRepository
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.account.User

internal class FetchGroupKeysContinuation(
    private val callback: () -> Unit,
    private val user: User,
    private val groupKeyHandler: UserLoadTask,
) {

    suspend fun run() {
        BotProfileRepository.fetchGroupKeys()
            .catchApiHttpException(FetchGroupKeysErrorHandler(callback))
            .collect(BotProfileCollector(groupKeyHandler, user, callback))
    }
}
