/*
 * Pushes a Success UI state holding a triple of code 4, a one-element list with the task's uuid,
 * and 0.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.Tasks

/**
 * 更新朋友圈任务处理块
 */
internal class UpdateMomentsBlock(
    private val viewModel: MomentsSquareVM,
    private val tasks: Tasks
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.emit(
            UiState.Success(
                Triple(
                    4,
                    arrayListOf(tasks.uuid ?: ""),
                    0
                )
            )
        )
    }
}
