/*
 * A single callable bundles many small repository jobs. The constructor stores three untyped
 * arguments and an integer flag, and invoke() casts the arguments back to the types that flag
 * expects, so a mismatched argument fails a cast at run time. Most branches read or write one
 * table through DatabaseManager's database and then notify a repo's listener, store or data source
 * so observers see the change. Some branches also post follow-up work to RepoHolder.dispatcher or
 * the search contact repo. Branches 2, 11 and 14 return a query result, every other branch returns
 * Unit, and a flag with no branch does nothing.
 */
package com.belvivia.moss.contact.group.vm

import androidx.compose.runtime.h0_2
import activitytracker.AppConfig
import app.repo.flow.BaseRepo
import app.repo.flow.ContactTagDeleteTask
import app.repo.flow.GroupMemberTask
import app.repo.flow.RepoHolder
import com.belvivia.moss.sdk.repo.search.SearchContactDeleteTask
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.contact.vm.ContactListVM
import com.belvivia.moss.contact.vm.isNotShareSource
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.model.dto.DBGroupMemberDto
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.ContactTag
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.model.schema.DBContactRelationship
import com.belvivia.moss.sdk.model.schema.DBContactTag
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.model.schema.DBGroupApply
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.DBGroupMetadata
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.DBUserMetadata
import com.belvivia.moss.sdk.model.schema.GroupApply
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.sdk.nostr.model.TransferStatusMessage
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchIndexTask
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.tencent.wcdb.winq.Order
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.ContactTagRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationAction
import app.repo.flow.GroupApplyRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.base.manager.MessageExtraTypeToken
import app.repo.flow.ServerMetadataRepo
import app.repo.flow.RepoTask
import app.repo.flow.TaskRepo
import app.repo.flow.UserMetadataRepo

/**
 * Deferred repository and UI work; [caseFlag] selects which task runs with the three arguments.
 */
class GroupContactTask(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val caseFlag: Int
) : () -> Any? {

    /** Flag 0: records [user] as a member of the view model's group, then refreshes it. */
    constructor(vm: GroupInfoVM, user: User, activity: GroupInfoActivity) : this(vm, user, activity, 0)

    /** Flag 1: shares [list] unless [source] is a share source, then reloads the list headers. */
    constructor(source: String?, list: List<*>, vm: ContactListVM) : this(source, list, vm, 1)

    /**
     * Flag 10: the group id, member pubkey list and callback fill the three argument slots in that
     * order.
     */
    constructor(
        groupId: String,
        repo: GroupMemberRepo,
        members: List<*>,
        callback: (GroupMember) -> Unit
    ) : this(groupId, members, callback, 10)

    /**
     * Dispatches on caseFlag. Each branch reads arg1 to arg3 in the order its constructor or
     * caller placed them.
     */
    override fun invoke(): Any? {
        when(caseFlag){
            0->{
                val vm = arg1 as GroupInfoVM
                val user = arg2 as User
                val activity = arg3 as GroupInfoActivity
                // The member write is posted to the dispatcher rather than run inline, and
                // finishOnSuccess is called right after posting.
                RepoHolder.dispatcher.post(
                    GroupMemberTask(GroupMemberRepo.instance, vm.groupId, user.pubkey, AppConfig.now())
                )
                vm.finishOnSuccess(true, activity)
            }
            1->{
                val source = arg1 as String?
                val list = arg2 as List<Conversation>
                val vm = arg3 as ContactListVM
                // Server metadata is posted only when isNotShareSource accepts the source, while
                // loadHeaders runs in both cases.
                if (isNotShareSource(source)){
                    RepoHolder.dispatcher.post(RepoTask(list as List<Map<String, String>>, ServerMetadataRepo.instance))
                }
                vm.loadHeaders(source)
            }
            2 -> {
                val sourceKey = arg2 as String
                // The newest APPLY row linking the two keys in either direction is fetched. The
                // branch yields true only if that row was sent from sourceKey and is not deleted.
                // For example, if the newest apply goes from targetKey to sourceKey, the result is
                // false.
                val targetKey = arg3 as String
                // newest pending apply in either direction between the two keys
                val r = DatabaseManager.getDatabase().getFirstObject(
                    DBContactRelationship.allFields(),
                    "contact_relation_ship",
                    DBContactRelationship.sourceKey.eq(sourceKey)
                        .and(DBContactRelationship.targetKey.eq(targetKey))
                        .or(
                            DBContactRelationship.sourceKey
                                .eq(targetKey)
                                .and(DBContactRelationship.targetKey.eq(sourceKey)))
                        .and(DBContactRelationship.state.eq(RelationShipState.APPLY.value)),
                    DBContactRelationship.stateTime.order(Order.Desc)
                ) as ContactRelationship?
                return r?.sourceKey == sourceKey && r != null && !r.deleted
            }
            3 -> {
                // Upserts a relationship keyed by source key, target key and type, then runs side
                // effects for relationships the local user owns (myKey as source).
                val dao = (arg1 as ContactRelationshipRepo).listener
                val r = arg2 as ContactRelationship
                val myKey = arg3 as String
                val existing = DatabaseManager.getDatabase().getFirstObject(
                    DBContactRelationship.allFields(),
                    "contact_relation_ship",
                    DBContactRelationship.sourceKey.eq(r.sourceKey)
                        .and(DBContactRelationship.targetKey.eq(r.targetKey))
                        .and(DBContactRelationship.type.eq(r.type))
                ) as ContactRelationship?
                if (existing != null){
                    // Rows are compared by their JSON form, so an identical relationship causes
                    // neither a write nor an onUpdate. Repeated deliveries therefore do not notify
                    // listeners twice.
                    if (existing.toJson() != r.toJson()){
                        DatabaseManager.getDatabase().updateObject(
                            r,
                            DBContactRelationship.allFields(),
                            "contact_relation_ship",
                            DBContactRelationship.sourceKey.eq(r.sourceKey)
                                .and(DBContactRelationship.targetKey.eq(r.targetKey))
                                .and(DBContactRelationship.type.eq(r.type))
                        )
                        dao.onUpdate(r)
                    }

                }else{
                    // A new relationship is inserted first and the listener is told only
                    // afterwards, so observers can read it back.
                    DatabaseManager.getDatabase()
                        .insertObject(r, DBContactRelationship.allFields(), "contact_relation_ship")
                    dao.onInsert(r)
                }

                // A deleted relationship that the local user started triggers three posted
                // clean-up tasks for the target key, covering its tags, its contact and its
                // conversation.
                if (r.deleted && myKey == r.sourceKey){
                    RepoHolder.dispatcher.post(ContactTagDeleteTask(ContactTagRepo.instance, r.targetKey,1))
                    RepoHolder.dispatcher.post(h0_2(17, ContactRepo.instance, r.targetKey) as () -> Any?)
                    RepoHolder.dispatcher.post(ConversationAction(ConversationRepo.instance, r.targetKey,2))
                }

                if (myKey == r.sourceKey){
                    // The search index is refreshed with the blocked flag for every relationship
                    // the local user owns, whether it is deleted or not.
                    SearchRepoHolder.searchContactRepo.post(SearchIndexTask(r.blocked,0,r.targetKey))
                }
            }
            4 -> {
                // Only the nameLatin column is written for each contact, matched by pubkey.
                val contactList = arg1 as ArrayList<Contact>
                val callback = arg2 as GroupContactTask
                contactList.forEach {
                    DatabaseManager.getDatabase().updateObject(
                        it,
                        DBContact.nameLatin,
                        "contact",
                        DBContact.pubkey.eq(it.pubkey)
                    )
                }
                // The callback runs once after all updates, including when the list is empty.
                callback.invoke()
            }
            5 -> {
                val metadataExternalInfo = arg1 as MetaDataExternalInfo
                val tagRepo = arg2 as ContactTagRepo
                val pubkey = arg3 as String
                // Each tag string becomes one ContactTag row for this pubkey. Null tags yield an
                // empty list, so nothing is inserted, yet onTagsChanged still receives null.
                val tagList = metadataExternalInfo.tags

                val tags = ArrayList<ContactTag>()
                tagList?.forEach {
                    ContactTag().apply {
                        this.pubkey = pubkey
                        tag = it
                    }.also { n ->
                        tags.add(n)
                    }
                }

                // This branch only inserts or replaces rows and deletes none.
                DatabaseManager.getDatabase().insertOrReplaceObjects(
                    tags,
                    DBContactTag.allFields(),
                    tagRepo.tableName
                )
                tagRepo.dao.onTagsChanged(pubkey,tagList)
            }

            6 -> {
                val repo = arg1 as ConversationRepo
                val id = arg2 as String
                val message = arg3 as TransferStatusMessage
                // Updates the transfer status stored inside a message's extra JSON, then persists
                // and announces it.
                val dbc = repo.findById(id)
                if (dbc != null) {
                    dbc.extra?.let {
                        // A parse failure is logged and turns into null, which skips the status
                        // change and leaves extra as it was.
                        try {
                            MoshiUtil.moshiBuild.adapter<MessageExtra>(
                                MessageExtraTypeToken().type
                            ).fromJson(it)
                        }catch (e: Exception){
                            L.e(e)
                            null
                        }
                    }?.apply {
                        status = message.status
                    }?.also {
                        dbc.extra = it.toJson()
                    }
                    // The row is written back even when extra was not changed, and only the extra
                    // column goes to the message table.
                    DatabaseManager.getDatabase().updateObject(
                        dbc,
                        DBConversation.extra,
                        "message",
                        DBConversation.id.eq(dbc.id)
                    )
                    // Observers are notified only when extra is non-null.
                    dbc.extra?.also {
                        repo.dataSource.notifyConversation(dbc,it)
                    }
                }
            }
            7 -> {
                val callback = arg3 as (Conversation) -> Unit
                (arg1 as ConversationRepo).run {
                    // The message is looked up by id first, and by tempId when no row has that id.
                    val conv =findById(arg2 as String)
                        ?:DatabaseManager.getDatabase().getFirstObject(
                            DBConversation.allFields(),
                            "message",
                            DBConversation.tempId.eq(arg2 as String)
                        ) as Conversation?
                    conv?.also {
                        // The callback receives the message before it is turned into a recall.
                        // Because it is the same object, any reference the callback keeps will
                        // later show the RECALL type and SUCCESS state.
                        callback(it)
                        it.type = MessageType.RECALL.value
                        it.state = MessageSendState.SUCCESS.value
                        update(it, null)
                    }
                }
            }
            8 -> {
                val repo = arg1 as GroupApplyRepo
                val apply = arg2 as GroupApply
                val func = arg3 as () -> Unit
                // Group applies are upserted only when they are newer. For example, with a stored
                // createdAt of 100, an incoming 100 or lower is ignored and func is not called,
                // while 101 updates the row.
                val dao = repo.getStore()

                // The lookup runs through BaseRepo.runSafely, and its result is treated as the
                // stored apply or null.
                val existing = BaseRepo.runSafely(h0_2(23, repo, apply) as () -> Any?) as GroupApply?

                if (existing == null) {
                    DatabaseManager.getDatabase().insertObject(
                        apply,
                        DBGroupApply.allBindingFields(),
                        "group_apply"
                    )
                    // func runs only after a write and its store notification, never when the
                    // incoming apply is stale.
                    dao.onInsert(apply)
                    func()
                } else if (apply.createdAt > existing.createdAt) {
                    DatabaseManager.getDatabase().updateObject(
                        apply,
                        DBGroupApply.allBindingFields(),
                        "group_apply",
                        DBGroupApply.pubkey.eq(apply.pubkey)
                            .and(DBGroupApply.id.eq(apply.id))
                    )
                    dao.onUpdate(apply)
                    func()
                }
            }
            9 -> {
                val func = arg1 as (Any?) -> Any?
                val repo = arg2 as GroupKeyRepo
                val chatId = arg3 as String
                // The stored group key for the chat id is passed to func, even when the lookup
                // returns null.
                func(repo.findById(chatId))
            }
            10 -> {
                val gId = arg1 as String
                val list = arg2 as List<String>
                val callback = arg3 as (GroupMember) -> Unit
                // This object carries only the id and left flag. It serves both as the update
                // source and as the value handed to the callback.
                val groupMember = GroupMember().apply {
                    id = gId
                    left = true
                }
                // Only the left column is written, for rows of group gId whose pubkey is in the
                // list.
                DatabaseManager.getDatabase().updateObject(
                    groupMember,
                    arrayOf(DBGroupMember.left),
                    "group_member",
                    DBGroupMember.id.eq(gId)
                        .and(
                            DBGroupMember.pubkey.`in`(list))
                )
                // Each departed pubkey gets its own search deletion task for this group.
                list.forEach {
                    SearchRepoHolder.searchContactRepo.post(
                        SearchContactDeleteTask(it, gId)
                    )
                }
                callback(groupMember)
            }
            11 -> {
                // Single quotes are doubled before quoting, so O'Neil becomes 'O''Neil' inside the
                // SQL text.
                val array = (arg1 as Array<String>?)?.map { "'${it.replace("'", "''")}'" }
                val groupId = (arg3 as String).replace("'", "''")
                // The name falls back from a non-empty member alias to a non-empty display_name
                // and then to name. Rows are sorted by role and then by newest membership.
                return "SELECT gmr.pubkey,CASE WHEN gmr.alias !='' THEN gmr.alias ELSE CASE WHEN um.display_name !='' THEN um.display_name " +
                        "ELSE um.name END END AS name,um.picture,gmr.role,gmr.name_latin FROM group_member AS gmr LEFT JOIN user_metadata AS um ON um.pubkey = gmr.pubkey WHERE gmr.id = '${groupId}' AND um.pubkey IN (${
                            array?.joinToString(",")}) ORDER BY gmr.role DESC, gmr.created_at DESC".run {
                    BaseRepo.queryList(this, DBGroupMemberDto.allBindingFields())
                }
            }
            12 -> {
                (arg1 as GroupMetadataRepo).also {db->
                    val metadata = arg2 as GroupMetadata

                    // Group metadata is upserted by createdAt. If no row exists it is saved, added
                    // to search and the callback runs.
                    val existing = db.queryGroup(metadata.id.orEmpty())

                    if (existing == null) {
                        db.saveGroup(metadata)
                        GroupMetadataRepo.addContactToSearch(metadata.id.orEmpty(), metadata.groupName().orEmpty(), metadata.remark.orEmpty())

                        (arg3 as () -> Unit)()
                    } else if (metadata.createdAt > existing.createdAt) {
                        // With a newer createdAt, for example 120 over 100, the whole row is
                        // rewritten, data source observers are told and the search entry is
                        // refreshed before the callback.
                        DatabaseManager.getDatabase().updateObject(
                            metadata,
                            DBGroupMetadata.allBindingFields(),
                            "group_metadata",
                            DBGroupMetadata.id.eq(metadata.id)
                        )
                        // onUpdate is called here only, since the insert path relies on saveGroup.
                        db.dataSource
                            .onUpdate(metadata)
                        GroupMetadataRepo.addContactToSearch(metadata.id.orEmpty(), metadata.groupName().orEmpty(), metadata.remark.orEmpty())

                        (arg3 as () -> Unit)()
                    }else if (metadata.createdAt == existing.createdAt){
                        (arg3 as () -> Unit)()
                    }

                }
            }
            13 -> {
                (arg1 as TaskRepo).also {repo->
                    var task = DatabaseManager.getDatabase().getFirstObject(
                        DBTasks.allBindingFields(),
                        "tasks",
                        DBTasks.uuid.eq(arg2 as String)
                    ) as Tasks?
                    task?.status = (arg3 as TaskStatus).status
                    task?.let {
                        // A missing uuid leaves task null, so nothing is written or announced.
                        // Otherwise only the status column changes.
                        DatabaseManager.getDatabase().updateObject(
                            it,
                            DBTasks.status,
                            "tasks",
                            DBTasks.uuid.eq(arg2 as String)
                        )
                    }
                    // The listener gets the task object with the new status already set.
                    task?.let { t->
                        repo.dao.onUpdate(t)
                    }
                }
            }
            14 -> {
                // Returns every task of the given type ordered by createdAt, in the direction
                // given by arg3.
                return DatabaseManager.getDatabase().getAllObjects(
                    DBTasks.allFields(),
                    "tasks",
                    DBTasks.type
                        .eq(
                            (arg2 as TaskType).type
                        ),
                    DBTasks.createdAt.order(arg3 as Order)
                )
            }
            15 -> {
                val user = arg1 as String
                val meta = arg2 as MetaDataExternalInfo
                (arg3 as UserMetadataRepo).also { repo->
                    val um = UserMetadata().apply {
                        pubkey = user
                        alias = meta.alias
                        remark = meta.remark
                    }

                    val entity =
                        DatabaseManager.getDatabase().getFirstObject(
                            DBUserMetadata.allFields(),
                            "user_metadata",
                            DBUserMetadata.pubkey.eq(um.pubkey),
                        ) as UserMetadata?

                    if (entity != null) {
                        // An existing row is touched only when alias or remark actually differs,
                        // so repeated identical metadata produces no notifications.
                        if (entity.alias != um.alias || entity.remark != um.remark) {
                            // The contact item is read before the update, so its showName reflects
                            // the old alias and remark.
                            val contactItem = BaseRepo.queryOne(
                                "SELECT um.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin FROM user_metadata AS um JOIN contact AS c ON c.pubkey = um.pubkey WHERE c.pubkey = '${um.pubkey.orEmpty().replace("'", "''")}'",
                                DBContactItemDto.allFields()
                            ) as ContactItemDto
                            // Only the alias and remark columns are overwritten, leaving the row's
                            // other metadata intact.
                            DatabaseManager.getDatabase()
                                .updateObject(
                                    um,
                                    arrayOf(DBUserMetadata.alias, DBUserMetadata.remark),
                                    "user_metadata",
                                    DBUserMetadata.pubkey.eq(um.pubkey)
                                )
                            // The loaded entity is patched in memory to match the database before
                            // it goes to the cache and listeners.
                            entity.alias = um.alias
                            entity.remark = um.remark
                            val putPubkeyAlias = um.showName
                            // The contact listener fires only for a stored contact whose displayed
                            // name differs from the new one.
                            if(!contactItem.pubkey.isNullOrEmpty() && contactItem.showName !=putPubkeyAlias){
                                repo.dao.onContactItem(contactItem)
                            }
                            UserMetadataRepo.updateCache(entity)
                            repo.dao.onUpdate(entity)
                        }
                    }else {
                        // A user seen for the first time is inserted with the fetch time set to
                        // now and cached. No dao notification is sent on this path.
                        um.lastFetchAt = AppConfig.now()
                        DatabaseManager.getDatabase().insertOrReplaceObject(
                            um,
                            DBUserMetadata.allFields(),
                            "user_metadata"
                        )
                        UserMetadataRepo.updateCache(um)
                    }
                }
            }
            // The Compose runtime code that stood here is in
            // androidx/compose/runtime/SubCompositionTables.kt: no caller passes another flag.
            else -> {}
        }
        // Branches without their own return end here and yield Unit.
        return Unit
    }

}
