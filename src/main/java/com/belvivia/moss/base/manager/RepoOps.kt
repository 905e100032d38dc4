/*
 * Extends the repositories with narrow reads and writes. Most writes update only the named columns
 * of a row that is built with just its key and the new values. They then re-read the row and pass
 * the full version to the store's onUpdate, onInsert or onDelete. Several saves are conditional:
 * they first compare a stored row's time or contents, so that older or repeated events change
 * nothing. Queries wrapped in BaseRepo.runSafely return nullable results that callers must handle.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.Tasks
import app.repo.flow.TaskRepo
import app.repo.flow.BaseRepo
import app.repo.flow.ContactTagRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.DeletedEventRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupApplyRepo
import app.repo.flow.GroupKeyQuery
import app.repo.flow.GroupKeyListQuery
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.UserMetadataRepo
import app.repo.flow.ContactTagDeleteTask
import app.repo.flow.ContactRepo
import app.repo.flow.RepoHolder
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.DBContact
import app.repo.flow.GroupMessageExtensionRepo
import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.model.res.BurnDataRes
import com.belvivia.moss.sdk.model.res.BurnResStatus
import com.belvivia.moss.sdk.repo.search.SearchContactDeleteTask
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import app.repo.flow.ContactRelationshipRepo
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.DBContactRelationship
import com.tencent.wcdb.winq.Order
import app.repo.flow.ServerMetadataRepo
import com.belvivia.moss.sdk.model.schema.DBServerMetadata
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.model.schema.ContactTag
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBDeletedEvent
import com.belvivia.moss.sdk.model.schema.DeletedEvent
import com.belvivia.moss.sdk.model.schema.DBContactTag
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.model.schema.DBConversationRoom
import com.belvivia.moss.sdk.model.schema.DBGroupApply
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.DBGroupMetadata
import com.belvivia.moss.sdk.model.schema.DBUserMetadata
import com.belvivia.moss.sdk.model.schema.GroupApply
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.nostr.model.TransferStatusMessage
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.toJson

/*
 * The reads and writes of the chat tables that event processing needs beyond the repositories'
 * own calls. They run on the calling thread (callers queue writes on RepoHolder.dispatcher) and
 * tell the repository's listeners about changed rows, as the repositories do.
 */

/** Alias and remark that the user gave a contact, from the contact's room settings. */
internal fun UserMetadataRepo.updateExtraInfo(pubkey: String, info: MetaDataExternalInfo) {
    // Only pubkey, alias and remark are set. The update writes just the alias and remark columns,
    // so the other profile fields of the stored row stay as they were.
    val metadata = UserMetadata().apply {
        this.pubkey = pubkey
        alias = info.alias
        remark = info.remark
    }
    DatabaseManager.getDatabase().updateObject(
        metadata, arrayOf(DBUserMetadata.alias, DBUserMetadata.remark), "user_metadata",
        DBUserMetadata.pubkey.eq(pubkey)
    )
}

/** The contact's tags become exactly these. */
internal fun ContactTagRepo.replaceTags(pubkey: String, tags: List<String>?, createdAt: Long) {
    val database = DatabaseManager.getDatabase()
    // The old tags are deleted before the new ones are inserted. Tags missing from the new list
    // therefore disappear, and a null or empty list leaves the contact with no tags at all.
    database.deleteObjects("contact_tag", DBContactTag.pubkey.eq(pubkey))
    // Every row gets the same createdAt. For example, tags [a, b] at time 100 become two rows,
    // (pubkey, a, 100) and (pubkey, b, 100).
    val rows = tags.orEmpty().map { tag ->
        ContactTag().apply {
            this.pubkey = pubkey
            this.tag = tag
            this.createdAt = createdAt
        }
    }
    // An empty batch is never passed to the insert.
    if (rows.isNotEmpty()) {
        database.insertOrReplaceObjects(rows, DBContactTag.allBindingFields(), "contact_tag")
    }
}

/**
 * Writes only the chatting column of the room row. The room is then read back so the store gets
 * the full row; when the room is missing, no one is told.
 */
internal fun ConversationRoomRepo.setChatting(roomId: String, chatting: Boolean) {
    val room = ConversationRoom().apply {
        id = roomId
        this.chatting = chatting
    }
    DatabaseManager.getDatabase().updateObject(room, DBConversationRoom.chatting, "chat", DBConversationRoom.id.eq(roomId))
    queryRoom(roomId)?.let { getStore().onUpdate(it) }
}

/**
 * Same pattern as setChatting, for the isHide column.
 */
internal fun ConversationRoomRepo.setHidden(roomId: String, hidden: Boolean) {
    val room = ConversationRoom().apply {
        id = roomId
        isHide = hidden
    }
    DatabaseManager.getDatabase().updateObject(room, DBConversationRoom.isHide, "chat", DBConversationRoom.id.eq(roomId))
    queryRoom(roomId)?.let { getStore().onUpdate(it) }
}

/** The settings the user keeps for a group: save to contacts, show member names, remark. */
internal fun GroupMetadataRepo.updateSettings(groupId: String, saveToContacts: Boolean, onScreenNames: Boolean, remark: String?) {
    val metadata = GroupMetadata().apply {
        id = groupId
        this.saveToContacts = saveToContacts
        this.onScreenNames = onScreenNames
        this.remark = remark
    }
    DatabaseManager.getDatabase().updateObject(
        metadata,
        arrayOf(DBGroupMetadata.saveToContacts, DBGroupMetadata.onScreenNames, DBGroupMetadata.remark),
        "group_metadata",
        DBGroupMetadata.id.eq(groupId)
    )
    // The row is re-read so the store sees every column, not just the three that were written.
    queryGroup(groupId)?.let { getStore().onUpdate(it) }
}

/** When the user was last mentioned in the group. */
internal fun GroupMetadataRepo.updateMentionTime(groupId: String, time: Long) {
    val metadata = GroupMetadata().apply {
        id = groupId
        mentionTime = time
    }
    // Only mentionTime is written. The re-read row is what listeners receive, and a missing group
    // notifies no one.
    DatabaseManager.getDatabase().updateObject(metadata, DBGroupMetadata.mentionTime, "group_metadata", DBGroupMetadata.id.eq(groupId))
    queryGroup(groupId)?.let { getStore().onUpdate(it) }
}

/** The first message of this type in the chat, such as its greeting hint. */
internal fun ConversationRepo.findByType(type: Int, chatId: String): Conversation? =
    DatabaseManager.getDatabase().getFirstObject(
        DBConversation.allFields(), "message",
        DBConversation.type.eq(type).and(DBConversation.chatId.eq(chatId))
    )

/**
 * Writes only the message's state column, taken from the enum's value, then notifies with the
 * re-read row. An unknown id matches no row, so nothing changes and no one is told.
 */
internal fun ConversationRepo.updateState(id: String, state: MessageSendState) {
    val conversation = Conversation().apply {
        this.id = id
        this.state = state.value
    }
    DatabaseManager.getDatabase().updateObject(conversation, DBConversation.state, "message", DBConversation.id.eq(id))
    findById(id)?.let { getStore().onUpdate(it) }
}

/** A transfer or red packet changed its state: the message's extra takes the new status. */
internal fun ConversationRepo.updateTransferStatus(id: String?, status: TransferStatusMessage) {
    // A null id, or an id with no stored message, ends the call without writing.
    val stored = findById(id ?: return) ?: return
    // Existing extra JSON is parsed and kept, so only its status changes. A message without extra
    // gets a fresh MessageExtra that holds just the status.
    val extra = stored.extra?.let { com.belvivia.moss.sdk.util.MoshiUtil.fromJson<com.belvivia.moss.sdk.nostr.model.MessageExtra>(it) }
        ?: com.belvivia.moss.sdk.nostr.model.MessageExtra()
    extra.status = status.status
    stored.extra = extra.toJson()
    // The stored row, now carrying the new extra, is both written and sent to the store, so no
    // re-read is needed.
    DatabaseManager.getDatabase().updateObject(stored, DBConversation.extra, "message", DBConversation.id.eq(id))
    getStore().onUpdate(stored)
}

/** The newest member key of the group. */
internal fun GroupKeyRepo.findMemberKey(groupId: String): GroupKey? =
    (BaseRepo.runSafely(GroupKeyQuery(this, groupId, 7)) as List<*>?)?.firstOrNull() as GroupKey?

/** The newest admin key of the group that carries a private key. */
internal fun GroupKeyRepo.findAdminKey(groupId: String): GroupKey? =
    BaseRepo.runSafely(GroupKeyQuery(this, groupId, 0)) as GroupKey?

/** The key whose public key this is. */
internal fun GroupKeyRepo.findKeyByPubkey(pubkey: String): GroupKey? =
    BaseRepo.runSafely(GroupKeyQuery(this, pubkey, 2)) as GroupKey?

/**
 * The newest admin key of every group, then the newest member key of every group: the keys that
 * group messages, transfers and red-packet claims are sent to, which the history sync asks for.
 */
@Suppress("UNCHECKED_CAST")
internal fun GroupKeyRepo.getCreatedGroupKeys(): List<GroupKey>? =
    BaseRepo.runSafely(GroupKeyListQuery(this, 1)) as List<GroupKey>?

/** Up to 100 newest keys of every group, one per pubkey, so invites sent to older keys still match. */
@Suppress("UNCHECKED_CAST")
internal fun GroupKeyRepo.getInvitingGroupKeys(): List<GroupKey>? =
    BaseRepo.runSafely(GroupKeyListQuery(this, 4)) as List<GroupKey>?

internal fun GroupMemberRepo.findMember(groupId: String, pubkey: String): GroupMember? =
    DatabaseManager.getDatabase().getFirstObject(
        DBGroupMember.allBindingFields(), "group_member",
        DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.eq(pubkey))
    )

/** Whether the member left the group; a member never seen has not. */
internal fun GroupMemberRepo.hasLeft(groupId: String, pubkey: String): Boolean =
    findMember(groupId, pubkey)?.left == true

/**
 * Flags one member as left without touching any other column. A member with no row stays absent,
 * because this only updates.
 */
internal fun GroupMemberRepo.markLeft(groupId: String, pubkey: String) {
    val member = GroupMember().apply {
        id = groupId
        this.pubkey = pubkey
        left = true
    }
    DatabaseManager.getDatabase().updateObject(
        member, DBGroupMember.left, "group_member",
        DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.eq(pubkey))
    )
    findMember(groupId, pubkey)?.let { getStore().onUpdate(it) }
}

/** A member's alias in the group, unless a newer alias is stored already. */
internal fun GroupMemberRepo.updateAlias(groupId: String, pubkey: String, alias: String?, changedAt: Long) {
    // Only a stored member can take an alias; unknown members are skipped.
    val stored = findMember(groupId, pubkey) ?: return
    // Older changes lose. If the stored nameChangeAt is 200, a change at 150 is dropped while one
    // at 200 or 250 is written. A missing stored time counts as 0.
    if ((stored.nameChangeAt ?: 0L) > changedAt) return
    stored.alias = alias
    stored.nameChangeAt = changedAt
    DatabaseManager.getDatabase().updateObject(
        stored, arrayOf(DBGroupMember.alias, DBGroupMember.nameChangeAt), "group_member",
        DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.eq(pubkey))
    )
    getStore().onUpdate(stored)
}

/** A request to join the group; true when it was not stored before. */
internal fun GroupApplyRepo.saveApply(apply: GroupApply): Boolean {
    val database = DatabaseManager.getDatabase()
    // The stored row is read before the write so the result can tell a new request from a repeat
    // with the same group and pubkey.
    val stored = database.getFirstObject(
        DBGroupApply.allBindingFields(), "group_apply",
        DBGroupApply.id.eq(apply.id).and(DBGroupApply.pubkey.eq(apply.pubkey))
    )
    // The incoming request always replaces the stored one; only the listener call and the return
    // value depend on whether it existed.
    database.insertOrReplaceObject(apply, DBGroupApply.allBindingFields(), "group_apply")
    if (stored == null) getStore().onInsert(apply) else getStore().onUpdate(apply)
    return stored == null
}

/**
 * A chat's burn setting: stored when it is newer than the stored one (at the same time the larger
 * event id wins), or when there is none.
 */
internal fun ConversationRoomRepo2.saveBurnConfig(data: ConversationRoomMetadata) {
    val database = DatabaseManager.getDatabase()
    val stored = database.getFirstObject(
        DBConversationRoomMetadata.allFields(), "chat_metadata", DBConversationRoomMetadata.id.eq(data.id)
    )
    if (stored != null) {
        // Example: the stored setting is at time 100 with id "b". An update at 101 wins, and one
        // at 100 with id "c" wins. One at 100 with id "a", or one at 99, is dropped. A null id
        // compares as the empty string, which sorts before any other id.
        if (data.barCreatedAt > stored.barCreatedAt ||
            (data.barCreatedAt == stored.barCreatedAt && (data.barEventId ?: "") > (stored.barEventId ?: ""))
        ) {
            // The write to the existing row goes through the repository's saveMetadata.
            saveMetadata(data)
        }
    } else {
        // A first setting is inserted directly and announced as an insert.
        database.insertObject(data, DBConversationRoomMetadata.allBindingFields(), "chat_metadata")
        getStore().onInsert(data)
    }
}

/**
 * A deletion the first time it is seen: stored, and the deleted message marked as deleted.
 */
internal fun DeletedEventRepo.saveDeleted(data: DeletedEvent) {
    val database = DatabaseManager.getDatabase()
    // With a null id there is no lookup, so the row is inserted and no message is marked.
    val stored = data.id?.let {
        database.getFirstObject(DBDeletedEvent.allFields(), DeletedEvent.TABLE_NAME, DBDeletedEvent.id.eq(it))
    }
    // A repeated deletion does nothing, so the message is marked only once.
    if (stored == null) {
        database.insertObject(data, DBDeletedEvent.allBindingFields(), "deleted_event")
        data.id?.let { ConversationRepo.instance.markDeleted(it) }
        getStore().onInsert(data)
    }
}

/**
 * A group member: added when new, else updated when the change is newer or the member left or
 * came back; alias and its time stay as stored.
 */
internal fun GroupMemberRepo.saveMember(data: GroupMember) {
    // Members are keyed by group id and pubkey together; a member missing either one is ignored.
    val groupId = data.id ?: return
    val pubkey = data.pubkey ?: return
    val database = DatabaseManager.getDatabase()
    val old = findMember(groupId, pubkey)
    if (old == null) {
        database.insertObject(data, DBGroupMember.allBindingFields(), "group_member")
        getStore().onInsert(data)
    } else if (data.createdAt > old.createdAt || data.left != old.left) {
        // The stored alias and its time are carried over because the full-row update below writes
        // every column and would otherwise replace them with the incoming values.
        data.alias = old.alias
        data.nameChangeAt = old.nameChangeAt
        database.updateObject(
            data, DBGroupMember.allBindingFields(), "group_member",
            DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.eq(pubkey))
        )
        getStore().onUpdate(data)
    }
}

/** A group's metadata, unless the group is stored already. */
internal fun GroupMetadataRepo.saveIfAbsent(data: GroupMetadata) {
    // A group without an id is ignored, and a stored group is never overwritten here.
    if (queryGroup(data.id ?: return) == null) saveGroup(data)
}

/** The metadata row of [id] in language [lang]. */
internal fun ServerMetadataRepo.query(id: String, lang: String): ServerMetadata? =
    DatabaseManager.getDatabase().getFirstObject(
        DBServerMetadata.allFields(), "server_metadata",
        DBServerMetadata.id.eq(id).and(DBServerMetadata.lang.eq(lang))
    )

/** The newest stored delete event. */
internal fun DeletedEventRepo.queryLatestDeleteEvent(): DeletedEvent? =
    BaseRepo.runSafely {
        // Ordered by createdAt descending, the first row is the newest; the result is null when no
        // deletion is stored.
        DatabaseManager.getDatabase().getFirstObject(
            DBDeletedEvent.allFields(), DeletedEvent.TABLE_NAME, DBDeletedEvent.createdAt.order(Order.Desc)
        )
    }

/** The newest state time of the relationships whose source key is [sourceKey]. */
internal fun ContactRelationshipRepo.countBySourceKey(sourceKey: String): Long? =
    BaseRepo.runSafely {
        // Only the stateTime of the top row is returned, and the result is null when no
        // relationship has this source key.
        DatabaseManager.getDatabase().getFirstObject(
            DBContactRelationship.allFields(), ContactRelationship.TABLE_NAME,
            DBContactRelationship.sourceKey.eq(sourceKey), DBContactRelationship.stateTime.order(Order.Desc)
        )?.stateTime
    }

/** The newest state time of all stored relationships. */
internal fun ContactRelationshipRepo.time(): Long? =
    DatabaseManager.getDatabase().getFirstObject(
        DBContactRelationship.allFields(), ContactRelationship.TABLE_NAME, DBContactRelationship.stateTime.order(Order.Desc)
    )?.stateTime

/** The room created first. */
internal fun ConversationRoomRepo.getMinCreatedAtRoom(): ConversationRoom? =
    DatabaseManager.getDatabase().getFirstObject(
        DBConversationRoom.allFields(), ConversationRoom.TABLE_NAME, DBConversationRoom.createdAt.order(Order.Asc)
    )

/**
 * Marks [pubkeys] as having left the group, drops them from the group's search index and hands
 * [callback] the partial row (id and left only) that was written.
 */
internal fun GroupMemberRepo.markMembersLeft(groupId: String, pubkeys: List<String>, callback: (GroupMember) -> Unit) {
    // One row object serves as the template for every listed pubkey, so all of them get left =
    // true in a single update. Pubkey stays unset on the template because the condition selects
    // the rows.
    val member = GroupMember().apply {
        id = groupId
        left = true
    }
    DatabaseManager.getDatabase().updateObject(
        member, arrayOf(DBGroupMember.left), "group_member",
        DBGroupMember.id.eq(groupId).and(DBGroupMember.pubkey.`in`(pubkeys))
    )
    // Each member's removal from the search index is posted to the search repository as its own
    // task.
    pubkeys.forEach { SearchRepoHolder.searchContactRepo.post(SearchContactDeleteTask(it, groupId)) }
    // The callback runs on the calling thread right after the update. No store listener is told by
    // this function.
    callback(member)
}

/** The extension rows of the gift wraps [wrapperIds]; null when the query fails. */
internal fun GroupMessageExtensionRepo.getAllByWrapperIds(wrapperIds: List<String>): List<GroupMessageExtension>? =
    BaseRepo.runSafely {
        DatabaseManager.getDatabase().getAllObjects(
            DBGroupMessageExtension.allFields(), GroupMessageExtension.TABLE_NAME,
            DBGroupMessageExtension.giftWrapperId.`in`(wrapperIds)
        )
    }

/**
 * Stores the server's burn states on the message rows: an expired message is marked deleted, a
 * read one gets its absolute burn time (a stored burn_at no greater than the TTL means not yet
 * opened).
 */
internal fun ConversationRepo.saveBurnCache(dataList: List<BurnDataRes>) {
    for (data in dataList) {
        // Messages that are not stored locally are skipped.
        val stored = findByIdSafe(data.id) ?: continue
        // States other than expired and read are ignored.
        when (data.state) {
            // An expired message is marked deleted only once; a message that already has deletedAt
            // is left alone.
            BurnResStatus.EXPIRED.value -> if (stored.deletedAt == null) markDeleted(data.id)
            BurnResStatus.READ.value -> {
                // A read state without burnAt, or with the burnAt that is already stored, neither
                // writes nor notifies.
                val burnAt = data.burnAt ?: continue
                if (stored.burnAt == burnAt) continue
                // The row is changed in memory as well, so the store receives it with the new
                // burnAt without a re-read.
                stored.burnAt = burnAt
                DatabaseManager.getDatabase().updateObject(stored, DBConversation.burnAt, "message", DBConversation.id.eq(data.id))
                getStore().onUpdate(stored)
            }
        }
    }
}

/** The extension rows of the group messages (rumors) [eventIds]; null when the query fails. */
internal fun GroupMessageExtensionRepo.queryGroupMessageExtensionByEventIds(eventIds: List<String>): List<GroupMessageExtension>? =
    BaseRepo.runSafely {
        DatabaseManager.getDatabase().getAllObjects(
            DBGroupMessageExtension.allFields(), GroupMessageExtension.TABLE_NAME,
            DBGroupMessageExtension.rumorId.`in`(eventIds)
        )
    }

/**
 * Stores [relation] unless an identical row (same source, target and type) is stored already, and
 * tells the listeners. A deletion made by [mePubkey] itself also drops the target's tags and
 * contact row.
 */
internal fun ContactRelationshipRepo.save(relation: ContactRelationship, mePubkey: String) {
    // A relationship is identified by source, target and type together; the same pair with another
    // type is a separate row.
    val condition = DBContactRelationship.sourceKey.eq(relation.sourceKey)
        .and(DBContactRelationship.targetKey.eq(relation.targetKey))
        .and(DBContactRelationship.type.eq(relation.type))
    val existing = DatabaseManager.getDatabase().getFirstObject(
        DBContactRelationship.allFields(), ContactRelationship.TABLE_NAME, condition
    )
    if (existing != null) {
        // Rows are compared by their JSON form, so an identical row neither writes nor notifies.
        if (existing.toJson() != relation.toJson()) {
            // The update matches the same three keys, so the incoming values replace the stored
            // row, and listeners get the incoming object.
            DatabaseManager.getDatabase().updateObject(relation, DBContactRelationship.allFields(), ContactRelationship.TABLE_NAME, condition)
            getStore().onUpdate(relation)
        }
    } else {
        DatabaseManager.getDatabase().insertObject(relation, DBContactRelationship.allFields(), ContactRelationship.TABLE_NAME)
        getStore().onInsert(relation)
    }
    val targetKey = relation.targetKey
    // The cleanup runs whether the row was new, changed or identical. It runs only when the user
    // made the deletion; a deletion by the other party leaves the tags and contact row in place.
    if (relation.deleted && mePubkey == relation.sourceKey && targetKey != null) {
        // Both cleanups are handed to RepoHolder.dispatcher as separate tasks instead of running
        // inline.
        RepoHolder.dispatcher.post(ContactTagDeleteTask(ContactTagRepo.instance, targetKey, 1))
        RepoHolder.dispatcher.post {
            DatabaseManager.getDatabase().deleteObjects("contact", DBContact.pubkey.eq(targetKey))
            // The store is told of the deletion with a row that carries only the pubkey.
            ContactRepo.instance.getStore().onDelete(Contact().apply { pubkey = targetKey })
        }
    }
}


/** Stores a new task row and tells the task listeners; the id is assigned by the table. */
internal fun TaskRepo.insertTask(task: Tasks) {
    DatabaseManager.getDatabase().insertObject(task, DBTasks.allFields(), "tasks")
    // The store is told through dao rather than through getStore() as the other functions here do.
    dao.onInsert(task)
}
