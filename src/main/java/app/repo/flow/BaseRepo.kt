package app.repo.flow

import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.core.Database
import com.tencent.wcdb.core.Handle
import je.DbField
import activitytracker.AppConfig
import t8.BaseDao
import t8.SubscriptionCallback

/**
 * Base for repositories that expose a DAO store; the companion holds raw-SQL helpers shared by the
 * flow queries.
 */
abstract class BaseRepo<T, R : SubscriptionCallback<T>>() {
    abstract fun getStore(): BaseDao<T, R>

    companion object {
         // Reads one row built from fields; fields must be non-empty because fields[0] supplies
         // the binding. The statement and handle are released only when extraction succeeds.
         fun <T> queryOne(
            sql: String, fields: Array<DbField<T>>
        ): Any {
            val db: Database = DatabaseManager.database
            val handle = Handle(db, false)
            val statement = handle.E0(sql)
            statement.j0()
            val bindingType = fields[0].binding.bindingType()
            val obj = try {
                fields[0].binding.extractObject(fields, statement, bindingType)
            } catch (e: ReflectiveOperationException) {
                // Reflection failures are rethrown unchecked so callers see a single exception
                // type.
                throw RuntimeException(e)
            }
            statement.J()
            handle.H0()
            return obj
        }

        // Maps every result row to T through the binding of fields[0]; an empty result gives an
        // empty list.
        fun <T> queryList(
            sql: String, fields: Array<DbField<T>>
        ): ArrayList<T> {
            val db: Database = DatabaseManager.database
            val handle = Handle(db, false)
            val statement = handle.E0(sql)
            val objs = statement.R(
                fields,
                fields[0].binding.bindingType()
            )
            statement.J()
            handle.H0()
            return objs
        }
        // Logs and reports any Throwable and returns null instead, so a null result also means
        // "failed".
        fun <T> runSafely(block: () -> T): T? {
            try {
                return block()
            } catch (e: Throwable) {
                L.e(e)
                CountlyUtils.recordHandledException(e)
                if (AppConfig.isDebug) {
                    androidx.lifecycle.o2_2.u(e, StringBuilder("DBException: "))
                }
            }
            return null
        }
    }
}
