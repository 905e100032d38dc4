/*
 * Sends a report and streams its progress through the inherited event flow. Loading is emitted
 * first, then Success(true) for each value the report flow yields. A network error is emitted when
 * catchApiHttpException's handler runs.
 */
package com.belvivia.moss.home.conversation.profile.vm

import androidx.lifecycle.viewModelScope

import app.viewmodel.StateViewModel
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.home.model.Report
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState

import kotlinx.coroutines.launch

import com.belvivia.moss.home.data.ReportRepository

class ReportViewModel: StateViewModel<Boolean>() {
    fun report(reportedId: String?, reportReason: String?) {
        // A null id or reason returns without emitting anything, so the screen never sees a
        // Loading state.
        if (reportedId == null || reportReason == null) return

        viewModelScope.launch {
            mutableEvents.emit(UiState.Loading())

            ReportRepository.report(Report(reportedId, reportReason)).catchApiHttpException {
                mutableEvents.emit(UiState.Error(ApiError.NetworkError()))
            }.collect {
                mutableEvents.emit(UiState.Success(true))
            }
        }
    }
}
