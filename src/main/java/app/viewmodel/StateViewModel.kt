/*
 * Base ViewModel that keeps the current UI state in a StateFlow starting at UiState.Default and
 * one-off events in a SharedFlow. Each has a public mutable backing flow that subclasses emit
 * into.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import com.belvivia.moss.sdk.model.UiState

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

open class StateViewModel<T> : ViewModel() {
    /**
     * Has no replay and no buffer, so events emitted while nothing is collecting are dropped.
     */
    val mutableEvents: MutableSharedFlow<UiState<T>> = MutableSharedFlow()
    val events: SharedFlow<UiState<T>> = mutableEvents
    val mutableUiState = MutableStateFlow<UiState<T>>(UiState.Default)
    val uiState: StateFlow<UiState<T>> = mutableUiState
}
