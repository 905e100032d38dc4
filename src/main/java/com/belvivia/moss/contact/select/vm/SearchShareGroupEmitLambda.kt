/*
 * Emits the given results list unchanged as a Success state through the view model's event flow.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.UiState

class SearchShareGroupEmitLambda(
    val viewModel: SelectContactVM2,
    val results: ArrayList<Any>
) {
    suspend operator fun invoke() {
        viewModel.mutableEvents.emit(UiState.Success(results))
    }


}
