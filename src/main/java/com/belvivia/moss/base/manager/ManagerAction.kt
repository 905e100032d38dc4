/*
 * Packs a deferred database action into a no-argument function whose untyped slots are cast for
 * the chosen kind only when invoked. Kind 1 merges an incoming conversation into the repository,
 * filling placeholder text for incompatible messages. Every kind other than 0 and 1, including the
 * 2 set by the secondary constructor, deletes a task row by uuid, optionally notifies the task DAO
 * and then runs a callback. Slot types are only checked inside invoke, where a mismatch throws
 * ClassCastException.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.getStringByKey
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.nostr.model.TagType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.EventUtils
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder
import app.repo.flow.GroupKeyRepo
import app.repo.flow.TaskRepo

// Runs one of three actions chosen by kind: 0 queues a group key task, 1 saves a conversation, else deletes a task.
class ManagerAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
) : () -> Unit {

    /**
     * Maps to kind 2 with slot order uuid, repo, callback, so the first two arguments swap places.
     */
    constructor(taskRepo: TaskRepo, uuid: String, notify: Boolean, callback: (() -> Unit)?) :
        this(2, uuid, taskRepo, callback, notify)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Nothing builds kind 0, and its group key task class is missing from the
                // sources, so this branch cannot run.
                error("ManagerAction kind 0 has no task")
            }
            1 -> {
                val conversation = first as Conversation
                val repo = second as ConversationRepo
                @Suppress("UNCHECKED_CAST")
                val action = third as ((Conversation) -> Unit)?
                val upgradeTip = ConversationRepo.upgradeRequiredPlaceholder

                // A conversation with a tempId is matched by tempId in the message table;
                // otherwise it is matched by id, with a null id looked up as the empty string.
                val record = when (conversation.tempId) {
                    null -> repo.findById(conversation.id.orEmpty())
                    else -> DatabaseManager.getDatabase().getFirstObject(
                        DBConversation.allFields(), "message",
                        DBConversation.tempId.eq(conversation.tempId),
                    ) as Conversation?
                }

                val incompatible = EventUtils.getIncompatible(conversation.tags)
                conversation.incompatible = incompatible
                conversation.run {
                    // Incompatible messages show the FALLBACK tag value resolved through
                    // getStringByKey, or the upgrade placeholder when that tag is blank.
                    if (conversation.incompatible) {
                        val content = EventUtils.getTagKeyValue(conversation.tags, TagType.FALLBACK.value)
                        if (content.isBlank()) {
                            plaintext = upgradeTip
                        } else {
                            plaintext = getStringByKey(content, upgradeTip)
                        }
                    }
                }

                when (record) {
                    null -> repo.insert(conversation, flag)
                    else -> {
                        // If either createdAt is null, nothing is written.
                        val createdAt = conversation.createdAt ?: return
                        val oldCreatedAt = record.createdAt ?: return
                        // The stored row's tempId is copied onto the incoming conversation before
                        // any update.
                        conversation.tempId = record.tempId
                        // Updates only when the incoming copy is newer or its state differs; for
                        // example, equal createdAt values of 100 and equal states leave the record
                        // untouched.
                        if (createdAt > oldCreatedAt) {
                            repo.update(conversation, action)
                        } else if (conversation.state != record.state) {
                            repo.update(conversation, action)
                        }
                    }
                }
            }
            else -> {
                val taskRepo = second as TaskRepo
                val uuid = first as String
                @Suppress("UNCHECKED_CAST")
                val callback = third as (() -> Unit)?
                val database = DatabaseManager.getDatabase()
                val fields = DBTasks.allBindingFields()
                val uuidField = DBTasks.uuid
                // The row is read before the delete so the removed task can still be passed to
                // onDelete.
                val tasks = database.getFirstObject(fields, "tasks", uuidField.eq(uuid)) as Tasks?
                DatabaseManager.getDatabase().deleteObjects("tasks", uuidField.eq(uuid))
                if (flag && tasks != null) {
                    taskRepo.dao.onDelete(tasks)
                }
                // The callback runs even when no row matched the uuid.
                callback?.invoke()
            }
        }
    }
}
