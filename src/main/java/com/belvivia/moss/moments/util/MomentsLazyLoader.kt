/*
 * Maps an integer case to one task that runs when the object is invoked. The tasks read a stored
 * preference, build the default disappearing-message timer options, open, prune or query local
 * WCDB databases, or fetch app, SDK and crash-reporting values. Each instance holds only its
 * caseId, so it can be passed wherever a no-argument function is expected and yields the same kind
 * of result on every call. invoke returns Any?, so callers cast the result themselves, as the
 * unread-hint coroutine does with case 0. Database cases reach their databases through
 * DatabaseManager rather than through state held here.
 */
package com.belvivia.moss.moments.util

import android.icu.util.TimeUnit
import app.repo.flow.BaseRepo
import app.repo.flow.ChatReadAction
import app.repo.flow.MomentsInteractionRepo
import com.app.android.R
import com.belvivia.moss.base.util.ToastUtils
import com.belvivia.moss.sdk.model.FlavorType
import com.belvivia.moss.sdk.model.HttpCacheType
import com.belvivia.moss.sdk.model.res.BurnConfig
import com.belvivia.moss.sdk.model.res.BurnCustomTime
import com.belvivia.moss.sdk.model.res.BurnDefaultTime
import com.belvivia.moss.sdk.model.schema.DBGroupKey
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.net.http.UserAgent
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.sdk.util.NetworkUtils
import com.belvivia.moss.sdk.util.log.LogDispatcher
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.dortevo.swipsdk.SwipSdk
import com.tencent.wcdb.core.Database
import com.tencent.wcdb.core.Handle
import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.winq.StatementDelete
import com.xiaojinzi.component.impl.InterceptorChain
import activitytracker.AppConfig
import kotlin.Function0 as Action
import prefs.PreferenceStoreProvider
import java.io.File
import java.util.ArrayList

/**
 * Shared initializer and action; [caseId] selects what [invoke] computes or runs.
 */
class MomentsLazyLoader(val caseId: Int) : Action<Any?> {

    // The first argument is ignored.
    constructor(owner: Any?, caseId: Int) : this(caseId)

    /**
     * Case 26 and any unlisted caseId return Unit instead of throwing, so a wrong id only shows up
     * when the caller casts the result.
     */
    override operator fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                // When the key was never saved, 0L is passed as the read time.
                val readTime = PreferenceStoreProvider.getPreference().sharedPreferences.getLong("moments_interactive_read_time", 0L)
                BaseRepo.runSafely(ChatReadAction(MomentsInteractionRepo, readTime))
            }

            // The default durations are in seconds and run from longest to shortest: 4L * 7 * 24 *
            // 60 * 60 = 2,419,200 s (four weeks), then one week, one day, eight hours, one hour,
            // and 5L * 60 = 300 s.
            1 -> BurnConfig(
                ArrayList<BurnDefaultTime>().apply {
                    add(BurnDefaultTime(4L * 7 * 24 * 60 * 60))
                    add(BurnDefaultTime(7L * 24 * 60 * 60))
                    add(BurnDefaultTime(1L * 24 * 60 * 60))
                    add(BurnDefaultTime(8L * 60 * 60))
                    add(BurnDefaultTime(60L * 60))
                    add(BurnDefaultTime(5L * 60))
                },
                ArrayList<BurnCustomTime>().apply {
                    // Second-based options are added only outside the production flavor, so in
                    // production the custom list starts at minutes.
                    if (FlavorType.isNotProd(AppConfig.flavor)) {
                        add(
                            BurnCustomTime(
                                listOf(30L, 59L),
                                TimeUnit.SECOND.subtype.lowercase(),
                                R.string.chat_disappear_msg_time_unit_second_generic
                            )
                        )
                    }
                    // Each custom option pairs a [min, max] range with the lowercased ICU unit
                    // subtype and its label resource; minutes span 5 to 59, hours 1 to 23, days 1
                    // to 6 and weeks 1 to 4.
                    add(
                        BurnCustomTime(
                            listOf(5L, 59L),
                            TimeUnit.MINUTE.subtype.lowercase(),
                            R.string.chat_disappear_msg_time_unit_minute_generic
                        )
                    )
                    add(
                        BurnCustomTime(
                            listOf(1L, 23L),
                            TimeUnit.HOUR.subtype.lowercase(),
                            R.string.chat_disappear_msg_time_unit_hour_generic
                        )
                    )
                    add(
                        BurnCustomTime(
                            listOf(1L, 6L),
                            TimeUnit.DAY.subtype.lowercase(),
                            R.string.chat_disappear_msg_time_unit_day_generic
                        )
                    )
                    add(
                        BurnCustomTime(
                            listOf(1L, 4L),
                            TimeUnit.WEEK.subtype.lowercase(),
                            R.string.chat_disappear_msg_time_unit_week_generic
                        )
                    )
                }
            )
            // The leading slash does not make the path absolute, because File(parent, child)
            // resolves the child under cacheDir.
            2 -> File(AppConfig.getContext().cacheDir, "/file_cache")
            3 -> listOf(HttpCacheType.MOMENTS_SQUARE_FIRST_PAGE, HttpCacheType.NORMAL)
            4 -> UserAgent.appName
            5 -> UserAgent.buildConfig
            6 -> {
                // Every call opens a new Database object on spam.db in filesDir, and the logged
                // hashCode tells these instances apart.
                val absolutePath = AppConfig.getContext().filesDir.absolutePath
                val database = Database(File(absolutePath, "spam.db").absolutePath)
                L.i("DB init spamDBName:" + database.hashCode())
                database
            }
            7 -> {
                // Clear both search contact tables.
                val handle = DatabaseManager.getSearchDatabase().getHandle(true)
                val delete = com.tencent.wcdb.chaincall.Delete(handle)
                val statement = StatementDelete()
                delete.fromTable("search_contact")
                statement.deleteFrom("search_contact")
                try { handle.execute(statement) } finally { handle.invalidate() }
                val handlePy = DatabaseManager.getSearchDatabase().getHandle(true)
                val deletePy = com.tencent.wcdb.chaincall.Delete(handlePy)
                val statementPy = StatementDelete()
                deletePy.fromTable("search_contact_py")
                statementPy.deleteFrom("search_contact_py")
                try { handlePy.execute(statementPy) } finally { handlePy.invalidate() }
                Unit
            }
            8 -> {
                // Rows of this type are removed from both search_contact and search_contact_py so
                // the two tables stay in step; case 9 does the same for type 4.
                DatabaseManager.getSearchDatabase().deleteObjects("search_contact", DBSearchContact.type.eq(5))
                DatabaseManager.getSearchDatabase().deleteObjects("search_contact_py", DBSearchContact.type.eq(5))
            }
            9 -> {
                DatabaseManager.getSearchDatabase().deleteObjects("search_contact", DBSearchContact.type.eq(4))
                DatabaseManager.getSearchDatabase().deleteObjects("search_contact_py", DBSearchContact.type.eq(4))
            }
            // Keeps only the newest row for each id in search_message.
            10 -> DatabaseManager.getSearchDatabase().execute("DELETE FROM search_message WHERE ROWID IN (SELECT ROWID FROM (SELECT id, ROWID, ROW_NUMBER() OVER (PARTITION BY id ORDER BY ROWID DESC) AS rn FROM search_message) WHERE rn > 1)")
            11 -> Language.getSaveLanguage()
            12 -> NetworkUtils.getFlow()
            13 -> ToastUtils.showToastById(R.string.toast_copy_success)
            14 -> CrashlyticsWorkers.Companion.checkBackgroundThread()
            15 -> CrashlyticsWorkers.Companion.checkNotMainThread()
            16 -> CrashlyticsWorkers.Companion.checkBlockingThread()
            17 -> InterceptorChain::class.java
            // A null writer becomes Unit, so this case never returns null.
            18 -> LogDispatcher.getEncryptedLogWriter() ?: Unit
            // Cases 19 to 21 each call getInstance again rather than keeping the instance in this
            // object.
            19 -> SwipSdk.getInstance()
            20 -> SwipSdk.getInstance().clientIdentifier
            21 -> SwipSdk.getInstance().swipEventListener
            // Builds a lookup from each directionality's int value to its constant; associateBy
            // keeps the last constant when two share a value.
            22 -> CharDirectionality.values().associateBy { it.value }
            // This case always throws and never returns a value.
            23 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            24 -> {
                // Distinct non-empty keys from both sides of contact_relation_ship.
                val keys = ArrayList<String>()
                val database = DatabaseManager.getDatabase()
                val handle = Handle(database, false)
                var statement: PreparedStatement? = null
                // All rows are fetched before the finally block finalizes the statement and
                // invalidates the handle, so the loop below runs after both are released.
                val rows = try {
                    // UNION already merges duplicate keys found on the source and target sides;
                    // null and empty keys are dropped in the loop below.
                    val mainStatement = handle.preparedWithMainStatement("SELECT key FROM (SELECT source_key AS key FROM contact_relation_ship UNION SELECT target_key AS key FROM contact_relation_ship) ")
                    statement = mainStatement
                    mainStatement.getMultiRows()
                } finally {
                    statement?.finalizeStatement()
                    handle.invalidate()
                }
                for (row in rows) {
                    val key = row[0].getText()
                    if (!key.isNullOrEmpty()) {
                        keys.add(key)
                    }
                }
                keys
            }
            // DENSE_RANK gives rank 1 only to rows that tie on both the newest created_at and the
            // highest pubkey within an id. For example, rows (10, B), (10, A) and (8, C) leave
            // only (10, B).
            25 -> {
                // Latest normal group key per group id, one entry per pubkey.
                val groupKeys = DatabaseManager.getDatabase().getObjectsFromSQL(
                    DBGroupKey.allBindingFields(),
                    "WITH Ranked AS (SELECT gk.*, DENSE_RANK() OVER (PARTITION BY gk.id ORDER BY gk.created_at DESC,gk.pubkey DESC) AS rank FROM group_key AS gk WHERE gk.type = "
                        + GroupKeyType.NORMAL.value + ") SELECT * FROM Ranked WHERE rank = 1",
                )
                // distinctBy keeps the first row for each pubkey across all groups, so a pubkey
                // ranked first in two groups is returned once, with whichever group the query
                // listed first.
                groupKeys.distinctBy { it.pubkey }
            }
            26 -> Unit
            else -> Unit
        }
    }
}
