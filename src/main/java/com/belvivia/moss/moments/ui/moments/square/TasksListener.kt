/*
 * Routes task database callbacks to handler blocks on the view model's scope, so pending work is
 * cancelled when the view model is cleared.
 */
package com.belvivia.moss.moments.ui.moments.square

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.schema.Tasks
import kotlinx.coroutines.launch
import tasks.TasksContract

class TasksListener(private val viewModel: MomentsSquareVM) : TasksContract {
    /**
     * Inserts are handled for every task type. Updates and deletes are handled only for
     * moments-post tasks.
     */
    override fun onInsert(data: Tasks) {
        val tasks = data as Tasks
        viewModel.viewModelScope.launch {
            MomentsTaskBlock(viewModel, tasks).invoke()
        }
    }

    override fun onUpdate(data: Tasks) {
        val tasks = data as Tasks
        // Other task types are ignored on update.
        if (tasks.type == TaskType.MOMENTS_POST.type) {
            viewModel.viewModelScope.launch {
                UpdateMomentsBlock(viewModel, tasks).invoke()
            }
        }
    }

    override fun onDelete(data: Tasks) {
        val tasks = data as Tasks
        // 处理删除朋友圈任务
        if (tasks.type == TaskType.MOMENTS_POST.type) {
            viewModel.viewModelScope.launch {
                DeleteMomentsPostBlock(tasks).invoke()
            }
        }
    }
}
