package app.repo.flow

import app.popup.ActionCallback
import com.belvivia.moss.base.manager.ManagerAction
import com.belvivia.moss.contact.group.vm.GroupContactTask
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.schema.Tasks
import dao.BaseDao
import tasks.TasksImpl
import tasks.TasksContract as TasksStore

class TaskRepo(
    @JvmField val dao: TasksImpl,
) : BaseRepo<Tasks, TasksStore>() {
    /**
     * Posted to the shared repo dispatcher, so the status changes after this call returns.
     */
    fun updateTaskStatus(uuid: String, status: TaskStatus) {
        RepoHolder.dispatcher.post(
            GroupContactTask(
                this,
                uuid,
                status,
                13,
            ),
        )
    }

    /**
     * A null condition is passed through as is to the query task.
     */
    fun getTasksByType(type: TaskType, condition: com.tencent.wcdb.winq.Order?): List<Tasks>? {
        return runSafely(
            GroupContactTask(
                this,
                type,
                condition,
                14,
            ),
        ) as List<Tasks>?
    }

    override fun getStore(): BaseDao {
        return this.dao
    }

    companion object {
        @JvmField
        val instance = TaskRepo(TasksImpl())

        /**
         * By default pending is true and there is no callback; the work runs later on the shared
         * repo dispatcher.
         */
        @JvmStatic
        fun submitTaskAsync(
            taskRepo: TaskRepo,
            uuid: String,
            pending: Boolean = true,
            callback: ActionCallback? = null,
        ) {
            RepoHolder.dispatcher.post(
                ManagerAction(
                    taskRepo,
                    uuid,
                    pending,
                    callback,
                ),
            )
        }
    }
}
