/*
 * Receives search states, and on Success replaces the fragment adapter's models with the state's
 * data as a list. Every other state changes nothing.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

class StateCollector<T>(private val fragment: SearchContactFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as UiState<*>
        when (result) {
            is UiState.Success<*> -> fragment.adapter?.models = result.data as List<*>
            is UiState.Loading<*> -> {}
            else -> {}
        }
    }

}
