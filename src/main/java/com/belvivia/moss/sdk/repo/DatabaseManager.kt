/*
 * Opens and keeps one main WCDB database and one full-text search database per public key, and
 * serves the pair that belongs to the key most recently passed to initDatabases. initDatabases
 * builds both files under the app files directory, creates the tables, loads a pinyin dictionary
 * for the search tokenizer, and then stores the pair in databaseMap. The database and
 * searchDatabase getters look up that map through currentPubKey and fall back to one shared
 * in-memory database. removeDatabase wipes a key's MMKV store and its database files.
 */
package com.belvivia.moss.sdk.repo

import android.content.Context
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.model.schema.DBContactRelationship
import com.belvivia.moss.sdk.model.schema.DBContactTag
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.model.schema.DBConversationRoom
import com.belvivia.moss.sdk.model.schema.DBConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBDeletedEvent
import com.belvivia.moss.sdk.model.schema.DBGroupApply
import com.belvivia.moss.sdk.model.schema.DBGroupKey
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension
import com.belvivia.moss.sdk.model.schema.DBGroupMetadata
import com.belvivia.moss.sdk.model.schema.DBMomentsInteraction
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.DBSearchConversation
import com.belvivia.moss.sdk.model.schema.DBSearchPyContact
import com.belvivia.moss.sdk.model.schema.DBServerMetadata
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.DBUserMetadata
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.tencent.mmkv.MMKV
import com.tencent.wcdb.core.Database
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import activitytracker.AppConfig

object DatabaseManager {

    /**
     * A concurrent map, so lookups from the getters can run while initDatabases stores an entry.
     */
    private val databaseMap = ConcurrentHashMap<String, DatabasePair>()
    /**
     * Created only when first needed. Both getters return this same instance whenever
     * currentPubKey has no entry, for example before any init has finished.
     */
    private val fallbackDatabase = lazy { Database(":memory:") }
    /**
     * Empty until initDatabases runs. Changing it switches which entry both getters return.
     */
    private var currentPubKey = ""

    private class DatabasePair(secret: String, val database: Database, val searchDatabase: Database)

    val database: Database
        /**
         * Renaming the getter to database() keeps it from clashing in bytecode with the explicit
         * getDatabase() function below.
         */
        @JvmName("database")
        get() {
            return databaseMap[currentPubKey]?.database ?: fallbackDatabase.value
        }

    @JvmStatic
    fun getDatabase(): Database = database

    val searchDatabase: Database
        @JvmName("searchDatabase")
        get() {
            return databaseMap[currentPubKey]?.searchDatabase ?: fallbackDatabase.value
        }

    @JvmStatic
    fun getSearchDatabase(): Database = searchDatabase

    fun initDatabases(
        skipPasscodeFlag: Boolean, context: Context, pubKey: String,
        secret: String
    ) {
        L.i("DB init start pubKey:$pubKey")
        // Set before the new pair is stored, so until this method ends both getters return the
        // fallback database, unless this key already has an entry from an earlier call.
        currentPubKey = pubKey
        val dbPath =
            File(context.filesDir.absolutePath, "$pubKey.db").absolutePath
        val database =
            Database(dbPath)
        L.i("DB init path:${database.path} hashcode:${database.hashCode()}")
        // Encryption and SQL tracing never happen together. The UTF-8 bytes of secret become the
        // cipher key only when the passcode is not skipped, and tracing is turned on only when it
        // is skipped.
        if (!skipPasscodeFlag) {
            database.setCipherKey(secret.toByteArray(StandardCharsets.UTF_8))
        }

        if (skipPasscodeFlag) {
            database.setFullSQLTraceEnable(true)
            // Both tracers share these two holders. The performance callback writes the SQL text
            // and its cost in milliseconds, and the SQL callback logs only when its SQL matches
            // the stored text.
            val sqlHolder = Ref.ObjectRef<String>()
            sqlHolder.element = ""
            val execTimeHolder = Ref.LongRef()

            database.traceSQL(SqlTraceLogger(sqlHolder, execTimeHolder))
            database.tracePerformance(SqlTraceLogger(sqlHolder, execTimeHolder))
        }
        // Registered on the Database class rather than on this instance, and set again on each
        // init.
        Database.globalTraceException { L.e("(WeChatDB) exception: ", it) }

        L.i("DB init createTable start dbPath:${database.path}")
        // These tables go into the main database. The search database gets only the virtual tables
        // further down.
        database.createTable(
            "contact",
            DBContact
        )
        database.createTable(
            "contact_relation_ship",
            DBContactRelationship
        )
        database.createTable(
            "contact_tag",
            DBContactTag
        )
        database.createTable(
            "user_metadata",
            DBUserMetadata
        )
        database.createTable(
            "message",
            DBConversation
        )
        database.createTable("chat", DBConversationRoom)
        database.createTable(
            "deleted_event",
            DBDeletedEvent
        )

        database.createTable(
            "group_metadata",
            DBGroupMetadata
        )
        database.createTable(
            "group_member",
            DBGroupMember
        )
        database.createTable(
            "group_key", DBGroupKey
        )
        database.createTable(
            "group_apply",
            DBGroupApply
        )
        database.createTable(
            "group_msg_ext",
            DBGroupMessageExtension
        )
        database.createTable(
            "server_metadata",
            DBServerMetadata
        )
        database.createTable(
            "chat_metadata", DBConversationRoomMetadata
        )
        database.createTable(
            "tasks",
            DBTasks
        )
        database.createTable(
            "moments_interaction", DBMomentsInteraction
        )

        L.i("DB init createTable finish dbPath:${database.path} dbstatus:${database.isOpened()}")

        val searchDbPath =
            File(context.filesDir.absolutePath, "search_$pubKey.db").absolutePath
        val searchDatabase =
            Database(searchDbPath)

        // Pinyin dictionary for the search tokenizer
        var pyJsonString = ""
        // Lines are joined without separators, which does not affect JSON. If the asset cannot be
        // read, the string stays empty.
        try {
            val inputStream = context.assets.open("py_dic.json")
            val reader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            pyJsonString = stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty or malformed string makes parsing throw. The error is logged, pyDic becomes
        // null, and an empty dictionary is configured below.
        val pyDic = try {
            val adapter = MoshiUtil.moshiBuild.adapter<List<Map<String, String>>>(
                PyDicTypeToken().type)
            adapter.fromJson(pyJsonString)
        } catch (e: Exception) {
            L.e(e)
            null
        }

        val dicMaps: MutableMap<String, List<String>> = mutableMapOf()
        // For each entry, the first key is a pinyin and the first value is a string of characters
        // that share it. Every code point becomes its own key, so {"zhong": "中钟"} maps both 中 and
        // 钟 to [zhong]. A character listed under several pinyins keeps only the last one, because
        // the assignment overwrites the earlier value.
        pyDic?.forEach {
            val pinyin = it.keys.first()
            val string = it.values.first()

            val pyUnicodeArray = arrayListOf<String>()
            // Splitting by code point rather than by Char keeps characters outside the Basic
            // Multilingual Plane whole, since those are stored as surrogate pairs.
            string.codePoints().toArray().forEach {
                val cs =  Character.toChars(it)
                pyUnicodeArray.add(String(cs))
            }
            pyUnicodeArray.forEach { chinese ->
                dicMaps[chinese] = listOf(pinyin)
            }
        }
        // A static call on Database, so the dictionary is not tied to this key and is set again on
        // each init.
        Database.configPinyinDict(dicMaps)

        // Registered before the virtual tables are created, so table definitions that name these
        // tokenizers can resolve them.
        searchDatabase.addTokenizer("wcdb_verbatim")
        searchDatabase.addTokenizer("wcdb_pinyin")

        searchDatabase.createVirtualTable(
            "search_message",
            DBSearchConversation
        )

        searchDatabase.createVirtualTable(
            "search_contact",
            DBSearchContact
        )
        searchDatabase.createVirtualTable(
            "search_contact_py",
            DBSearchPyContact
        )
        // Stored last, so the getters switch from the fallback to this pair only after both
        // databases are fully set up.
        databaseMap[pubKey] = DatabasePair(secret, database, searchDatabase)
        L.i("DB init finish pubKey:$pubKey db:${database.hashCode()} search db:${searchDatabase.hashCode()}")
    }

    fun removeDatabase(pubkey: String, secret: String) {
        try {
            L.i("DB init removeDB start key:$pubkey")
            // The MMKV store is opened with secret as its crypt key before being cleared.
            MMKV.mmkvWithID(pubkey, MMKV.SINGLE_PROCESS_MODE, secret).clearAll()
            val database = databaseMap[pubkey]?.database
            // If the key has an open entry, WCDB removes the main database files and the search
            // tables are dropped. Otherwise, every regular file in filesDir whose name contains
            // "pubkey." is deleted, case-sensitively. This also matches search_pubkey.db and files
            // such as pubkey.db-wal.
            if (database != null) {
                database.removeFiles()
                dropSearchTables(pubkey)
            } else {
                deleteFilesContaining("$pubkey.")
            }
            L.i("DB init removeDB finish key:$pubkey")
        } catch (e: Exception) {
            L.e(e)
        }
    }

    private fun dropSearchTables(key: String) {
        // Each statement is skipped when the key has no entry.
        databaseMap[key]?.searchDatabase?.execute("DROP TABLE search_message")
        databaseMap[key]?.searchDatabase?.execute("DROP TABLE search_contact")
        databaseMap[key]?.searchDatabase?.execute("DROP TABLE search_contact_py")
    }

    private fun deleteFilesContaining(keyword: String) {
        // Uses AppConfig.context, since removeDatabase receives no context.
        val dir = File(AppConfig.context.filesDir.absolutePath)
        if (!dir.exists() || !dir.isDirectory) {
            return
        }
        val files = dir.listFiles()
        files?.forEach { file ->
            if (file.isFile && file.name.contains(keyword,false)) {
                file.delete()
            }
        }
    }
}
