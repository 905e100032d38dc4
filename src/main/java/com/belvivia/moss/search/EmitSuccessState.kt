/*
 * Publishes the collected results to the view model's mutableEvents as a UiState.Success; emit
 * suspends, so it needs a coroutine.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.UiState

class EmitSuccessState(
    private val self:SearchViewModel,
    private val results:ArrayList<Any> ,
) {

    suspend fun emit(){
        self.mutableEvents.emit(UiState.Success(results))
    }

}
