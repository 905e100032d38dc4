/*
 * Casts each emitted value to UserMomentsPreview and forwards it as Success on momentsState; any
 * other value type throws ClassCastException.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.UserMomentsPreview

import kotlinx.coroutines.flow.FlowCollector

class MomentsCollector<T>(private val viewModel: ContactProfileVM) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val preview = value as UserMomentsPreview
        viewModel.momentsState.emit(UiState.Success(preview))
    }

}
