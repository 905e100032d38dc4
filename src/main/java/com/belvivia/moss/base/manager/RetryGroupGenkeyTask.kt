package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.GroupGenkeyUpgrade
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.tencent.wcdb.winq.Order
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.RepoHolder
import app.repo.flow.TaskDeleteTask
import app.repo.flow.TaskRepo

/**
 * Replays pending `GROUP_GENKEY_UPGRADE` tasks.
 *
 * Every task row is removed; for each group only the last task's uuid and events are kept.
 * For each kept group whose metadata exists:
 * - If its events hold a kind-3040 event newer than the metadata, the events are published again.
 * - Otherwise the task is resubmitted through [TaskRepo.submitTaskAsync].
 */
internal class RetryGroupGenkeyTask {
    suspend fun run() {
        // Ascending order means that, for a group with several tasks, a later task's uuid and
        // events overwrite an earlier one's in the map below.
        val pendingTasks = TaskRepo.instance.getTasksByType(TaskType.GROUP_GENKEY_UPGRADE, Order.Asc)
            ?: return

        // Maps a group id to the uuid and events of the last task seen for that group.
        val groupToPending = mutableMapOf<String, Pair<String, List<Event>>>()

        pendingTasks.forEach { task ->
            val taskUuid = task.uuid ?: run {
                // A task without a uuid cannot be resubmitted, so its row is removed.
                RepoHolder.dispatcher.dispatch(TaskDeleteTask(TaskRepo.instance, task.id))
                return@forEach
            }
            // Params that are null or fail to parse lead to the row being removed, and the task is
            // skipped.
            val upgrade = task.params?.let {
                try {
                    val type = GroupGenkeyUpgradeTypeToken().type
                    MoshiUtil.moshiBuild.adapter<GroupGenkeyUpgrade>(type).fromJson(it)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }
            } ?: run {
                RepoHolder.dispatcher.dispatch(TaskDeleteTask(TaskRepo.instance, task.id))
                return@forEach
            }

            // A group seen before: this row is removed here, and put below replaces the stored
            // uuid and events.
            if (groupToPending[upgrade.groupId] != null) {
                RepoHolder.dispatcher.dispatch(TaskDeleteTask(TaskRepo.instance, task.id))
            }
            val prev = groupToPending.put(upgrade.groupId, taskUuid to upgrade.events)
            // The first row for a group is removed too, so every task row gets removed in this
            // loop.
            if (prev == null) {
                RepoHolder.dispatcher.dispatch(TaskDeleteTask(TaskRepo.instance, task.id))
            }
        }

        groupToPending.forEach { (groupId, pair) ->
            val (taskUuid, events) = pair
            // Groups with no local metadata are skipped and nothing is retried for them.
            val metadata = GroupMetadataRepo.instance.queryGroup(groupId) ?: return@forEach
            // A kind-3040 event newer than the metadata means the metadata update exists, so
            // republishing the events is enough.
            val metaExist = events.firstOrNull { it.tagKind == "3040" && it.createdAt > metadata.createdAt }
            if (metaExist != null) {
                MigrationTaskRunner.pendingTaskIds.add(metaExist.id)
                NostrClient.publishEvents(events)
            } else {
                TaskRepo.submitTaskAsync(TaskRepo.instance, taskUuid)
            }
        }
    }
}
