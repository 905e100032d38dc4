/*
 * Forwards one relationship's blocked flag to the ProfileSettingsVM event stream as a success
 * state. Because it is a suspend function, callers must invoke it from a coroutine.
 */
package com.belvivia.moss.contact.settings.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ContactRelationship

/**
 * 当关系的目标与 pubkey 一致时，发出该关系的拉黑状态
 */
suspend fun changeProfileCoroutine(
    pubkey: String,
    relationship: ContactRelationship,
    vm: ProfileSettingsVM
) {
    if (pubkey == relationship.targetKey) {
        vm.mutableEvents.emit(UiState.Success(relationship.blocked))
    }
}
