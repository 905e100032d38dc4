/*
 * Extension helpers over TaskRepo for the moments post tasks. Lookups read the tasks table by
 * uuid, and deleting delegates to TaskRepo.submitTaskAsync. The companion versions call the same
 * helpers on TaskRepo.instance.
 */
package com.belvivia.moss.moments.manager

import app.repo.flow.BaseRepo
import app.repo.flow.TaskRepo
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.repo.DatabaseManager

/*
 * The TaskRepo calls of the moments post tasks, over TaskRepo's own members.
 */

/** Stores a new task row (TaskRepo.insertTask); its listeners hear of it. */
fun TaskRepo.addTask(task: Tasks) = insertTask(task)

/** The task stored under [uuid], if any. */
fun TaskRepo.findTaskByUUID(uuid: String): Tasks? =
    BaseRepo.runSafely {
        // The query runs inside BaseRepo.runSafely, and the first row whose uuid matches is cast
        // to Tasks.
        DatabaseManager.getDatabase().getFirstObject(DBTasks.allFields(), "tasks", DBTasks.uuid.eq(uuid)) as Tasks?
    }

/**
 * Same lookup through TaskRepo.instance, for callers without a repo reference.
 */
fun TaskRepo.Companion.findTaskByUuid(uuid: String): Tasks? = instance.findTaskByUUID(uuid)

/**
 * Ends the task [uuid]: its row is deleted (listeners told when [notify]) and [callback] runs
 * after (see TaskRepo.submitTaskAsync).
 */
fun TaskRepo.submitTaskAsync(taskId: String, pending: Boolean = true, callback: (() -> Unit)? = null) =
    TaskRepo.submitTaskAsync(this, taskId, pending, callback)

/**
 * notify is passed as the pending argument, and no callback is given.
 */
fun TaskRepo.Companion.deleteTask(taskId: String, notify: Boolean) = instance.submitTaskAsync(taskId, notify)
