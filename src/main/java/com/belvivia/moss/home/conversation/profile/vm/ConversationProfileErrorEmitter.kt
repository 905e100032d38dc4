/*
 * Error callback written as a suspend function object. The exception argument, including null, is
 * never read, so every call emits a generic DBError.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiState

/**
 * catchDBException 的回调块：无条件 emit DBError。
 */
class ConversationProfileErrorEmitter(
    private val vm: ConversationProfileViewModel,
) : suspend (DBException?) -> Unit {
    override suspend fun invoke(e: DBException?) {
        vm.mutableEvents.emit(UiState.Error(DBError.DBError()))
    }
}
