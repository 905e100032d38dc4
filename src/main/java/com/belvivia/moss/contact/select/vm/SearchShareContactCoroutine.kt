package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.UiState

/** Emits the share contact search result list. */
suspend fun searchShareContactCoroutine(
    vm: SelectContactVM2,
    result: ArrayList<Any>
) {
    // The caller has already filled result; this only publishes it.
    vm.mutableEvents.emit(UiState.Success(result))
}
