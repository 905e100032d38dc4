/*
 * Keeps rows of the tasks table and notifies dao's listeners when a task is added or its status
 * changes. Status changes and task submission are posted to RepoHolder.dispatcher, while inserts
 * and typed reads run on the caller's thread.
 */
package app.repo.flow

import com.belvivia.moss.base.manager.ManagerAction
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.repo.DatabaseManager
import dao.BaseDao
import tasks.TasksImpl
import tasks.TasksContract as TasksStore

class TaskRepo(
    @JvmField val dao: TasksImpl,
) : BaseRepo<Tasks, TasksStore>() {
    fun updateTaskStatus(uuid: String, status: TaskStatus) {
        RepoHolder.dispatcher.post {
            // A uuid with no stored task makes the block do nothing. Only the status column is
            // written, so the rest of the row is kept, and dao hears of the change after the
            // write.
            val task = DatabaseManager.getDatabase().getFirstObject(
                DBTasks.allBindingFields(),
                "tasks",
                DBTasks.uuid.eq(uuid)
            ) as Tasks?
            task?.status = status.status
            task?.let { DatabaseManager.getDatabase().updateObject(it, DBTasks.status, "tasks", DBTasks.uuid.eq(uuid)) }
            task?.let { t ->
                dao.onUpdate(t)
            }
        }
    }

    /** Stores a new task row; listeners hear of it once it is written. */
    fun insertTask(task: Tasks) {
        DatabaseManager.getDatabase().insertObject(task, DBTasks.allFields(), "tasks")
        dao.onInsert(task)
    }

    fun getTasksByType(type: TaskType, condition: com.tencent.wcdb.winq.Order?): List<Tasks>? {
        // Tasks of the given type ordered by createdAt in the direction passed as condition.
        return runSafely {
            DatabaseManager.getDatabase().getAllObjects(
                DBTasks.allFields(),
                "tasks",
                DBTasks.type.eq(type.type),
                DBTasks.createdAt.order(condition!!)
            )
        } as List<Tasks>?
    }

    override fun getStore(): BaseDao<Tasks, TasksStore> {
        return this.dao
    }

    companion object {
        @JvmField
        val instance = TaskRepo(TasksImpl())
        val INSTANCE get() = instance
        val DEFAULT get() = instance
        fun getInstance() = instance

        @JvmStatic
        fun submitTaskAsync(
            taskRepo: TaskRepo,
            uuid: String,
            pending: Boolean = true,
            callback: (() -> Unit)? = null,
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
