/*
 * On each successful feedback response, logs it and emits Success(true) on the events stream; the
 * response value itself is ignored.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

internal class FeedbackCollector(private val viewModel: FeedbackVM) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        L.i("Feedback feedback succeed!")
        viewModel.mutableEvents.emit(UiState.Success(true))
    }
}
