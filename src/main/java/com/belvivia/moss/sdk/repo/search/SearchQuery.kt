/*
 * Runs raw SQL through WCDB and maps every result row to objects of T using the given field
 * bindings. queryOne reads the search database and queryList the main database; otherwise the two
 * are the same. runSafely turns any Throwable from its block into a null result after logging it,
 * showing a toast in debug mode and reporting it.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.core.Handle
import activitytracker.AppConfig
import com.tencent.wcdb.orm.Field as DbField

open class SearchQuery {
    companion object {
        // Runs the query against the search database
        @JvmStatic
        fun <T> queryOne(sql: String, fields: Array<DbField<T>>): ArrayList<T> {
            val database = DatabaseManager.getSearchDatabase()
            // Both queries open a handle, run one statement and close statement then handle; the
            // closing calls run in finally blocks, so an exception does not skip them.
            val handle = Handle(database, false)
            try {
                val statement = handle.preparedWithMainStatement(sql)
                try {
                    // The binding type is taken from fields[0], so fields must not be empty.
                    val rows = statement.getAllObjects(fields, fields[0].tableBinding.bindingType())
                    return (rows as ArrayList<T>)
                } finally {
                    statement.finalizeStatement()
                }
            } finally {
                // The nested try makes the statement finalize before the handle is invalidated,
                // whether or not the query threw.
                handle.invalidate()
            }
        }

        // Runs the query against the main database
        @JvmStatic
        fun <T> queryList(sql: String, fields: Array<DbField<T>>): ArrayList<T> {
            val database = DatabaseManager.getDatabase()
            val handle = Handle(database, false)
            try {
                val statement = handle.preparedWithMainStatement(sql)
                try {
                    val rows = statement.getAllObjects(fields, fields[0].tableBinding.bindingType())
                    return (rows as ArrayList<T>)
                } finally {
                    statement.finalizeStatement()
                }
            } finally {
                handle.invalidate()
            }
        }

        /**
         * A caller cannot tell a block that returned null from one that failed, since both give
         * null.
         */
        @JvmStatic
        fun runSafely(block: () -> Any?): Any? {
            return try {
                block.invoke()
            } catch (t: Throwable) {
                L.e(t)
                if (AppConfig.debugMode) {
                    com.hjq.toast.Toaster.show("DBException: ${t.message}")
                }
                CountlyUtils.recordHandledException(t)
                null
            }
        }
    }
}
