/*
 * Turns any DBException into a generic UiState.Error on vm.mutableUiState; none of the exception's
 * details are passed on.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiState

internal class LoadConversationsErrorEmitter(
    private val vm: ConversationVM,
) : suspend (DBException) -> Unit
{
    override suspend fun invoke(exception: DBException)
    {
        vm.mutableUiState.emit(UiState.Error(DBError.Unknown()))
    }
}
