/*
 * Gives repositories a shared base. Each subclass exposes its DAO through getStore. The companion
 * holds static helpers that run raw SQL on DatabaseManager.database and map rows to objects
 * through WCDB field bindings. queryOne and queryList open a fresh Handle per call and release it
 * afterwards. runSafely turns any thrown error into a logged, reported null result.
 */
package app.repo.flow

import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.core.Database
import com.tencent.wcdb.core.Handle
import com.tencent.wcdb.orm.Field as DbField
import activitytracker.AppConfig
import dao.BaseDao
import base.SubscriptionCallback

abstract class BaseRepo<T, R : SubscriptionCallback<T>>() {
    abstract fun getStore(): BaseDao<T, R>

    companion object {
         // Reads one row built from fields; fields must be non-empty because fields[0] supplies
         // the binding. The statement and handle are released in finally blocks, also on failure.
         @JvmStatic
         fun <T> queryOne(
            sql: String, fields: Array<DbField<T>>
        ): T {
            val db: Database = DatabaseManager.database
            val handle = Handle(db, false)
            try {
                val statement = handle.preparedWithMainStatement(sql)
                try {
                    statement.step()
                    val bindingType = fields[0].tableBinding.bindingType()
                    val obj = try {
                        fields[0].tableBinding.extractObject(fields, statement, bindingType)
                    } catch (e: ReflectiveOperationException) {
                        throw RuntimeException(e)
                    }
                    return obj
                } finally {
                    statement.finalizeStatement()
                }
            } finally {
                handle.invalidate()
            }
        }

        // Maps every row the SQL returns into a list using the binding of fields[0], so fields
        // must be non-empty; a query with no rows gives an empty list. The statement and handle
        // are released in finally blocks even when mapping throws.
        @JvmStatic
        fun <T> queryList(
            sql: String, fields: Array<DbField<T>>
        ): ArrayList<T> {
            val db: Database = DatabaseManager.database
            val handle = Handle(db, false)
            try {
                val statement = handle.preparedWithMainStatement(sql)
                try {
                    val objs = statement.getAllObjects(
                        fields,
                        fields[0].tableBinding.bindingType()
                    )
                    return objs
                } finally {
                    statement.finalizeStatement()
                }
            } finally {
                handle.invalidate()
            }
        }
        // Runs block and returns its value. After any Throwable it logs it, reports it to Countly,
        // shows a toast in debug builds and returns null, so callers cannot tell a failure from a
        // block that itself returned null.
        @JvmStatic
        fun <T> runSafely(block: () -> T): T? {
            try {
                return block()
            } catch (e: Throwable) {
                L.e(e)
                CountlyUtils.recordHandledException(e)
                if (AppConfig.isDebug) {
                    com.hjq.toast.Toaster.show("DBException: ${e.message}")
                }
            }
            return null
        }
    }
}
