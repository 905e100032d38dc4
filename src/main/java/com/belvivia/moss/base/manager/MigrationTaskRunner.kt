/*
 * A singleton that starts account-level repair and retry jobs as coroutines on one shared IO scope
 * and keeps the ids of the genkey upgrade tasks it stores. Most entry points only launch a task
 * object and return at once, so callers never wait for the work. pendingTaskIds is filled by
 * createGroupGenkeyUpgradeTask and emptied by SelfSubscriptionListener.onOk.
 * convertConversationsToEvents rebuilds events from stored conversation rows.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.GroupGenkeyUpgrade
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceStoreProvider
import app.repo.flow.TaskRepo
import java.util.concurrent.ConcurrentSkipListSet

object MigrationTaskRunner {

    /**
     * Built on first access and shared by every launch below; its jobs run on the IO dispatcher.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

     /**
      * A concurrent sorted set of event ids, added to by the thread that creates a task and
      * removed from in relay callbacks.
      */
     val pendingTaskIds = ConcurrentSkipListSet<String>()


    /**
     * Runs the one-off migrations and retries of a signed-in account, once its group call history
     * has been committed.
     */
    fun startMainJob(user: User) {
        // Each of the seven calls only launches a coroutine, so startMainJob returns before any
        // job finishes, and the jobs may run concurrently in any order.
        syncAllData()
        syncUser(user)
        fixConversationExtra()
        runMigrations()
        refreshUser(user)
        fixBrokenTasks()
        cleanupTasks()
    }

    fun syncAllData() {
        scope.launch {
            RetryGroupGenkeyTask().run()
        }
    }


    fun markMessageRead(user: User, eventId: String, msgId: String) {
        // If the user is not signed in, nothing is launched; otherwise the retry task starts with
        // a retry count of 0.
        if (!user.isLoginSuccess) {
            return
        }

        scope.launch {
            PendingMessageRetryTask(
                msgId,
                eventId,
                user,
                0
            ).run()
        }

    }

    fun syncUser(user: User) {
        scope.launch {
            val task = FixIncompatibleConversationJob(user)
            task.run()
        }

    }

    /**
     * Writes to accountStore, while fix_conversation_extra below is read from appStore.
     */
    fun markGroupOwnerFixed() {
        PreferenceStoreProvider.accountStore().putBoolean("fix_group_owner_add_member", true)
    }

    /**
     * Runs the retry task inside the caller's coroutine instead of launching it on scope.
     */
    suspend fun fetchReferencedMessages(chatId: String, eventId: String, user: User, retryCount: Int) {
        PendingMessageRetryTask(chatId, eventId, user, retryCount).run()
    }

    fun fixConversationExtra() {
        // Once fix_conversation_extra is true in appStore, no job is launched; this object never
        // writes that flag itself.
        if (PreferenceStoreProvider.appStore().getBoolean("fix_conversation_extra", false)) {
            return
        }
        scope.launch {
            FixInvalidConversationExtra().invoke()
        }

    }

    fun runMigrations(){
        scope.launch {
            FixSearchContactsTask().invoke()
        }

    }
    fun refreshUser(user: User) {
        scope.launch {
            FixGroupBurnConfigContinuation(user).run()
        }

    }
    fun fixBrokenTasks(){
        scope.launch {
            initRaldeNix()
        }
    }

     fun createGroupGenkeyUpgradeTask(groupId: String, events: List<Event>) {
        // Only the first event with tagKind "3040" counts, and with none nothing is stored. Its id
        // becomes the task uuid and the pendingTaskIds entry, while params hold the JSON of
        // groupId and the whole events list; for [A "1", B "3040", C "3040"] the uuid is B's id.
        // The insert runs on the caller's thread.
        events.find { event -> event.tagKind == "3040" }
            ?.let { event ->
                val tasks = Tasks()
                tasks.type = TaskType.GROUP_GENKEY_UPGRADE.type
                tasks.status = TaskStatus.PENDING.status
                tasks.params = GroupGenkeyUpgrade(
                    groupId = groupId,
                    events = events
                ).toJson()
                tasks.createdAt = System.currentTimeMillis()
                tasks.uuid = event.id
                TaskRepo.instance.insertTask(tasks)
                pendingTaskIds.add(event.id)
            }
    }


    fun cleanupTasks() {
        scope.launch {
            retryConversationPendingMessages()
        }
    }


    fun convertConversationsToEvents(conversations: List<Conversation>?): ArrayList<Event> {
        val eventList = ArrayList<Event>()
        // A null list yields an empty one. A conversation is skipped when kind is null or its tags
        // are missing or can't be parsed; other null fields fall back to "" or 0, and sig is
        // always empty.
        conversations?.forEach { conversation ->
            val tags =
                conversation.tags
                    ?.let { tagsString ->
                        try {
                            // A JSON null also gives null here, so that conversation is skipped
                            // too.
                            MoshiUtil.moshiBuild.adapter<List<List<String>>>(
                                StringListListTypeToken().type
                            ).fromJson(tagsString)
                        } catch (e: Exception) {
                            L.e(e)
                            null
                        }
                    }

            if (conversation.kind != null && tags != null) {
                val event = Event(
                    id = conversation.id ?: "",
                    pubkey = conversation.pubkey ?: "",
                    createdAt = conversation.createdAt ?: 0L,
                    kind = conversation.kind ?: 0,
                    tags = tags,
                    content = conversation.content ?: "",
                    sig = ""
                )
                eventList.add(event)
            }
        }
        return eventList
    }
}
