/*
 * Binds BaseDao to Tasks and TasksContract, adding no behavior of its own.
 */
package tasks

import com.belvivia.moss.sdk.model.schema.Tasks
import dao.BaseDao

class TasksImpl : BaseDao<Tasks, TasksContract>(), TasksContract
