/*
 * Packs one repository operation into a callable object. kind selects the branch, and first and
 * second carry its arguments, whose meaning and order differ by kind. invoke runs the branch on
 * the calling thread, except that kind 2 hands its write to a dispatcher. It returns a list for
 * kind 1, a Boolean for kind 5 and Unit for every other kind. Most writing branches also notify
 * the owning repository's dao.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.schema.DBServerMetadata
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.DBUserMetadata
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactQuery
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import activitytracker.AppConfig

class RepoTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * Builds a kind-2 task that puts the repository into first and the id-to-name maps into
     * second, reversing the parameter order.
     */
    constructor(
        listMap: List<Map<String, String>>,
        serverMetadataRepo: ServerMetadataRepo,
    ) : this(2, serverMetadataRepo, listMap)

    override fun invoke(): Any? {
        val self = first
        val x = second
        when (kind) {
            // Upserts on the pair (id, lang), so one id can hold a separate row per language.
            // onInsert or onUpdate tells the dao which of the two cases happened.
            0 -> {
                val serverMetadataRepo = self as ServerMetadataRepo
                val serverMetadata = x as ServerMetadata
                ServerMetadataRepo.instance.run {
                    val sm = DatabaseManager.database.getFirstObject(
                        DBServerMetadata.allFields(),
                        "server_metadata",
                        DBServerMetadata.id.eq(serverMetadata.id)
                            .and(DBServerMetadata.lang.eq(serverMetadata.lang)))
                    if (sm == null){
                        DatabaseManager.database.insertObject(
                            serverMetadata,
                            DBServerMetadata.allBindingFields(),
                            "server_metadata"
                        )
                        serverMetadataRepo.dao.onInsert(serverMetadata)
                    }else{
                        DatabaseManager.database.updateObject(
                            serverMetadata,
                            DBServerMetadata.allBindingFields(),
                            "server_metadata",
                            DBServerMetadata.id.eq(serverMetadata.id)
                                .and(DBServerMetadata.lang.eq(serverMetadata.lang)),
                        )
                        serverMetadataRepo.dao.onUpdate(serverMetadata)
                    }
                }
            }
            // Returns every entry in language x whose type equals the TEAM room type, compared in
            // its string form.
            1 -> {
                val lang = x as String
                val list = ServerMetadataRepo.instance.run {
                    DatabaseManager.database.getAllObjects(
                        DBServerMetadata.allFields(),
                        "server_metadata",
                        DBServerMetadata.lang
                            .eq(lang)
                            .and(DBServerMetadata.type
                                    .eq(ConversationRoomType.TEAM.value.toString())),
                    )
                }
                return list
            }
            2 -> {
                val listMap = x as List<Map<String, String>>
                val serverMetadataRepo = self as ServerMetadataRepo
                ServerMetadataRepo.instance.run {
                    val mList: MutableList<ServerMetadata> = ArrayList()
                    for (map in listMap) {
                        val serverMetadata = ServerMetadata()
                        // Every entry overwrites id and nameLatin, so only the last entry in
                        // iteration order survives: {"a"="x","b"="y"} gives id b with nameLatin y.
                        // An empty map leaves ServerMetadata's defaults.
                        for (entry in map.entries) {
                            serverMetadata.id = entry.key
                            serverMetadata.nameLatin = entry.value
                        }
                        mList.add(serverMetadata)
                    }
                    // 将解析后的列表交给调度器处理
                    RepoHolder.dispatcher.dispatch {
                        // One transaction writes only the nameLatin column of each row.
                        DatabaseManager.getDatabase().runTransaction { handle ->
                            for (metadata in mList) {
                                // Matches on id alone, so the new nameLatin reaches that id's rows
                                // in every language.
                                handle.updateObject(metadata, DBServerMetadata.nameLatin, "server_metadata", DBServerMetadata.id.eq(metadata.id))
                            }
                            handle.invalidate()
                            // Returning true from the WCDB transaction block commits the
                            // transaction.
                            true
                        }
                    }
                }
            }
            // Marks every task of type x as FAILED in one update. Only the status column is
            // written, and the dao is not notified.
            3 -> {
                val taskType = x as TaskType
                TaskRepo.instance.run {
                    val tasks = Tasks()
                    tasks.status = TaskStatus.FAILED.status
                    DatabaseManager.database.updateObject(
                        tasks,
                        DBTasks.status,
                        "tasks",
                        DBTasks.type
                            .eq(taskType.type),
                    )
                }
            }
            4 -> {
                // Here first holds the Tasks and second holds the repository, the reverse of kinds
                // 0 and 2.
                val tasks = self as Tasks
                val taskRepo = x as TaskRepo
                TaskRepo.instance.run {
                    DatabaseManager.database.insertObject(tasks, DBTasks.allBindingFields(), "tasks")
                    taskRepo.dao.onInsert(tasks)
                }
            }
            5 -> {
                val pubKey = x as String
                UserMetadataRepo.instance.run {
                    val metadata = DatabaseManager.database.getFirstObject(
                        DBUserMetadata.allFields(),
                        "user_metadata",
                        DBUserMetadata.pubkey.eq(pubKey),
                    ) as UserMetadata?
                    if (metadata != null) {
                        // Returns true when no row exists or when lastFetchAt lags now by more
                        // than 86,400, a day in seconds. With now at 100000, a lastFetchAt of
                        // 13000 is below 13600 and gives true, while 14000 gives false.
                        if (metadata.lastFetchAt < AppConfig.nowSeconds() - 86_400) {
                            return true
                        } else {
                            return false
                        }
                    } else {
                        return true
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 5 merges user metadata. An incoming row for a known
                // pubkey keeps the stored remark and alias.
                val userMetadataRepo = self as UserMetadataRepo
                val userMetadata = x as UserMetadata
                UserMetadataRepo.instance.run {
                    val oldMetaData = DatabaseManager.database.getFirstObject(
                        DBUserMetadata.allFields(),
                        "user_metadata",
                        DBUserMetadata.pubkey.eq(userMetadata.pubkey),
                    ) as UserMetadata?
                    if (oldMetaData != null) {
                        userMetadata.run {
                            remark = oldMetaData.remark
                            alias = oldMetaData.alias
                            if (oldMetaData.createdAt < createdAt){
                                userMetadataRepo.updateMetadata(userMetadata)
                            }
                            // This update can also run after the createdAt update above, when the
                            // stored copy was never fetched or is more than a day older than the
                            // incoming fetch time.
                            if (oldMetaData.lastFetchAt == 0L || oldMetaData.lastFetchAt < userMetadata.lastFetchAt - 86_400){
                                userMetadataRepo.updateMetadata(userMetadata)
                            }
                            // The join yields the row only if the pubkey is also in contact. The
                            // code below treats a null or empty pubkey as no contact.
                            val contactItem = BaseRepo.queryOne(
                                "SELECT um.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin FROM user_metadata AS um JOIN contact AS c ON c.pubkey = um.pubkey " +
                                        "WHERE c.pubkey = '${pubkey?.replace("'", "''")}'",
                                DBContactItemDto.allFields(),
                            ) as ContactItemDto
                            if(!contactItem.pubkey.isNullOrEmpty()){
                                SearchContactRepo.cacheContact(SearchContact().apply {
                                    id = userMetadata.pubkey
                                    alias = userMetadata.alias
                                    name = userMetadata.realName
                                    type = 1
                                })
                            }
                            // The dao hears about the contact only when its shown name differs
                            // from the stored one.
                            if (!contactItem.pubkey.isNullOrEmpty() && contactItem.showName != oldMetaData.showName){
                                userMetadataRepo.dao.onContactItem(contactItem)
                            }
                        }
                    } else {
                        // A first-seen user is stamped as fetched now and written with
                        // insertOrReplace.
                        userMetadata.lastFetchAt = AppConfig.nowSeconds()
                        DatabaseManager.database.insertOrReplaceObject(
                            userMetadata,
                            DBUserMetadata.allFields(),
                            "user_metadata",
                        )
                        userMetadataRepo.dao.onInsert(userMetadata)
                    }
                    // Whichever branch ran, a search-index update with the pubkey, realName and
                    // alias is submitted.
                    SearchRepoHolder.searchContactRepo.submit(
                        SearchContactQuery(
                            userMetadata.pubkey,
                            userMetadata.realName,
                            userMetadata.alias,
                            SearchContactRepo,
                        ),
                    )
                }
            }
        }
        return Unit
    }
}
