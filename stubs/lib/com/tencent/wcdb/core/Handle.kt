// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a handle on a database.
// All handles of one database share its Android SQLiteDatabase, whose connection pool and
// per-thread transactions do what WCDB's handle pool does.
//
// Minified names in the sources: E0(sql) = preparedWithMainStatement, o(sql) = execute,
// H0() = invalidate.
package com.tencent.wcdb.core

import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.winq.Statement

class Handle(private val owner: Database, private val writeHint: Boolean) : HandleORMOperation() {
    internal var lastInsertedRowId: Long = 0
    internal var changes: Int = 0

    override fun getDatabase(): Database = owner

    override fun getHandle(writeHint: Boolean): Handle = this

    @Throws(WCDBException::class)
    fun preparedWithMainStatement(sql: String): PreparedStatement = PreparedStatement(this, sql)

    @Throws(WCDBException::class)
    fun preparedWithMainStatement(statement: Statement): PreparedStatement =
        PreparedStatement(this, statement.getDescription())

    /**
     * Each call makes a new PreparedStatement; WCDB caches one per SQL text on the handle and
     * returns it again.
     */
    @Throws(WCDBException::class)
    fun getOrCreatePreparedStatement(sql: String): PreparedStatement = PreparedStatement(this, sql)

    /**
     * Does nothing here; WCDB finalizes every statement the handle has prepared.
     */
    fun finalizeAllStatements() {}

    fun getLastInsertedRowId(): Long = lastInsertedRowId

    fun getChanges(): Int = changes

    /** Gives the handle back; the shared SQLiteDatabase stays open. */
    fun invalidate() {}

    internal fun columnNames(tableName: String): Set<String> {
        val names = LinkedHashSet<String>()
        owner.guard("PRAGMA table_info") {
            owner.sqlite().rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null).use { cursor ->
                val column = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) names.add(cursor.getString(column))
            }
        }
        return names
    }

    internal fun hasModule(module: String): Boolean = try {
        owner.sqlite().rawQuery("SELECT 1 FROM pragma_module_list WHERE name = ?", arrayOf(module)).use { it.moveToFirst() }
    } catch (e: Exception) {
        // Older SQLite lacks pragma_module_list: probe by creating a throw-away table.
        try {
            owner.sqlite().execSQL("CREATE VIRTUAL TABLE temp.wcdb_probe_$module USING $module(x)")
            owner.sqlite().execSQL("DROP TABLE temp.wcdb_probe_$module")
            true
        } catch (e2: Exception) {
            false
        }
    }
}
