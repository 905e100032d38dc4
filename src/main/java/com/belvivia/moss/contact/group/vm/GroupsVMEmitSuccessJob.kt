/*
 * Wraps the given list in UiState.Success and emits it into the parent's mutableUiState.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.model.UiState

class GroupsVMEmitSuccessJob(private val parent: ContactGroupListVM, private val arrayList: ArrayList<*>) {
    suspend fun emitSuccess() {
        parent.mutableUiState.emit(UiState.Success(arrayList))
    }
}
