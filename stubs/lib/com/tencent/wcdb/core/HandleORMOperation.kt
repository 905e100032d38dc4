// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): the SQL and ORM operations
// that Database and Handle share, written as SQL over Android's SQLite.
//
// Calls in the sources under minified names, and the member each one is (worked out from its use):
//   Database/Handle: b0(fields, table, cond[, order]) / e0(fields, table, order) = getFirstObject;
//   R / W / X / d0(fields, table, cond[, order[, limit]]) = getAllObjects; r0(obj, fields[], table, cond)
//   and q0(obj, field, table, cond) = updateObject; f0(obj, fields, table) = insertObject;
//   i0(obj, fields, table) = insertOrReplaceObject; h0(list, fields, table) = insertObjects;
//   J(table, cond) = deleteObjects; A(transaction) = runTransaction; o(sql) = execute;
//   n0() = prepareSelect() (select.f = select, d = from, e = orderBy, b() = allObjects);
//   s(true) = getHandle(true); chaincall.b_2(handle, true) = Delete (prepareDelete());
//   B(table, binding) = createTable; H(table, binding) = createVirtualTable; core.a_2 = Database.
package com.tencent.wcdb.core

import com.tencent.wcdb.base.Value
import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.chaincall.Delete
import com.tencent.wcdb.chaincall.Select
import com.tencent.wcdb.orm.Field
import com.tencent.wcdb.orm.TableBinding
import com.tencent.wcdb.winq.Expression
import com.tencent.wcdb.winq.Identifier
import com.tencent.wcdb.winq.OrderingTerm
import com.tencent.wcdb.winq.ResultColumnConvertible
import com.tencent.wcdb.winq.Statement

abstract class HandleORMOperation internal constructor() {
    abstract fun getDatabase(): Database

    abstract fun getHandle(writeHint: Boolean): Handle

    // ---- SQL ----

    @Throws(WCDBException::class)
    fun execute(sql: String) {
        val handle = getHandle(true)
        val statement = handle.preparedWithMainStatement(sql)
        try {
            statement.step()
            // A query run by execute is stepped to its end.
            while (!statement.isDone()) statement.step()
        } finally {
            statement.finalizeStatement()
        }
    }

    @Throws(WCDBException::class)
    fun execute(statement: Statement) = execute(statement.getDescription())

    @Throws(WCDBException::class)
    fun runTransaction(transaction: Transaction) {
        val handle = getHandle(true)
        val sqlite = getDatabase().sqlite()
        getDatabase().guard("BEGIN") { sqlite.beginTransaction() }
        try {
            if (transaction.insideTransaction(handle)) {
                sqlite.setTransactionSuccessful()
            }
        } finally {
            getDatabase().guard("COMMIT") { sqlite.endTransaction() }
        }
    }

    fun isInTransaction(): Boolean = getDatabase().sqlite().inTransaction()

    fun tableExist(tableName: String): Boolean = getHandle(false).columnNames(tableName).isNotEmpty()

    @Throws(WCDBException::class)
    fun dropTable(tableName: String) = execute("DROP TABLE IF EXISTS " + quote(tableName))

    @Throws(WCDBException::class)
    fun <T> createTable(tableName: String, binding: TableBinding<T>): Boolean =
        binding.baseBinding().createTable(tableName, getHandle(true))

    @Throws(WCDBException::class)
    fun <T> createVirtualTable(tableName: String, binding: TableBinding<T>): Boolean =
        binding.baseBinding().createVirtualTable(tableName, getHandle(true))

    fun <T> prepareSelect(): Select<T> = Select(getHandle(false))

    fun prepareDelete(): Delete = Delete(getHandle(true))

    // ---- insert ----

    @Throws(WCDBException::class)
    fun <T> insertObject(`object`: T, fields: Array<out Field<T>>, tableName: String) =
        insert(listOf(`object`), fields, tableName, "INSERT")

    @Throws(WCDBException::class)
    fun <T> insertOrReplaceObject(`object`: T, fields: Array<out Field<T>>, tableName: String) =
        insert(listOf(`object`), fields, tableName, "INSERT OR REPLACE")

    @Throws(WCDBException::class)
    fun <T> insertOrIgnoreObject(`object`: T, fields: Array<out Field<T>>, tableName: String) =
        insert(listOf(`object`), fields, tableName, "INSERT OR IGNORE")

    @Throws(WCDBException::class)
    fun <T> insertObjects(objects: Collection<T>, fields: Array<out Field<T>>, tableName: String) =
        insert(objects, fields, tableName, "INSERT")

    @Throws(WCDBException::class)
    fun <T> insertOrReplaceObjects(objects: Collection<T>, fields: Array<out Field<T>>, tableName: String) =
        insert(objects, fields, tableName, "INSERT OR REPLACE")

    @Throws(WCDBException::class)
    fun <T> insertOrIgnoreObjects(objects: Collection<T>, fields: Array<out Field<T>>, tableName: String) =
        insert(objects, fields, tableName, "INSERT OR IGNORE")

    private fun <T> insert(objects: Collection<T>, fields: Array<out Field<T>>, tableName: String, verb: String) {
        if (objects.isEmpty()) return
        val binding = fields[0].tableBinding
        val sql = verb + " INTO " + quote(tableName) + "(" + fields.joinToString(", ") { quote(it.name) } +
            ") VALUES(" + fields.joinToString(", ") { "?" } + ")"
        val work = Transaction { handle ->
            for (obj in objects) {
                val statement = handle.preparedWithMainStatement(sql)
                val auto = binding.isAutoIncrement(obj)
                fields.forEachIndexed { i, field ->
                    if (field.isAutoIncrement && auto) statement.bindNull(i + 1)
                    else binding.bindField(obj, field, i + 1, statement)
                }
                statement.step()
                statement.finalizeStatement()
                Pinyin.refresh(handle, tableName, " WHERE rowid = ?", handle.getLastInsertedRowId().toString())
                if (auto) binding.setLastInsertRowId(obj, handle.getLastInsertedRowId())
            }
            true
        }
        if (objects.size == 1) work.insideTransaction(getHandle(true)) else runTransaction(work)
    }

    // ---- update ----

    @JvmOverloads
    @Throws(WCDBException::class)
    fun <T> updateObject(`object`: T, field: Field<T>, tableName: String, condition: Expression? = null,
                         order: OrderingTerm? = null, limit: Long = -1, offset: Long = -1) =
        update(`object`, arrayOf(field), tableName, condition, order, limit, offset)

    @JvmOverloads
    @Throws(WCDBException::class)
    fun <T> updateObject(`object`: T, fields: Array<out Field<T>>, tableName: String, condition: Expression? = null,
                         order: OrderingTerm? = null, limit: Long = -1, offset: Long = -1) =
        update(`object`, fields, tableName, condition, order, limit, offset)

    private fun <T> update(obj: T, fields: Array<out Field<T>>, tableName: String, condition: Expression?,
                           order: OrderingTerm?, limit: Long, offset: Long) {
        val binding = fields[0].tableBinding
        val sql = "UPDATE " + quote(tableName) + " SET " + fields.joinToString(", ") { quote(it.name) + " = ?" } +
            rowFilter(tableName, condition, order, limit, offset)
        val handle = getHandle(true)
        val statement = handle.preparedWithMainStatement(sql)
        fields.forEachIndexed { i, field -> binding.bindField(obj, field, i + 1, statement) }
        try {
            statement.step()
        } finally {
            statement.finalizeStatement()
        }
        Pinyin.refresh(handle, tableName, rowFilter(tableName, condition, order, limit, offset))
    }

    // ---- delete ----

    @JvmOverloads
    @Throws(WCDBException::class)
    fun deleteObjects(tableName: String, condition: Expression? = null, order: OrderingTerm? = null,
                      limit: Long = -1, offset: Long = -1) =
        execute("DELETE FROM " + quote(tableName) + rowFilter(tableName, condition, order, limit, offset))

    // ---- select ----

    @JvmOverloads
    @Throws(WCDBException::class)
    fun <T> getFirstObject(fields: Array<out Field<T>>, tableName: String, condition: Expression? = null,
                           order: OrderingTerm? = null, offset: Long = -1): T? =
        select(fields, tableName, condition, order, 1, offset).firstOrNull()

    @Throws(WCDBException::class)
    fun <T> getFirstObject(fields: Array<out Field<T>>, tableName: String, order: OrderingTerm?): T? =
        select(fields, tableName, null, order, 1, -1).firstOrNull()

    @JvmOverloads
    @Throws(WCDBException::class)
    fun <T> getAllObjects(fields: Array<out Field<T>>, tableName: String, condition: Expression? = null,
                          order: OrderingTerm? = null, limit: Long = -1, offset: Long = -1): ArrayList<T> =
        select(fields, tableName, condition, order, limit, offset)

    @Throws(WCDBException::class)
    fun <T> getAllObjects(fields: Array<out Field<T>>, tableName: String, order: OrderingTerm?): ArrayList<T> =
        select(fields, tableName, null, order, -1, -1)

    @Throws(WCDBException::class)
    fun <T> getAllObjects(fields: Array<out Field<T>>, tableName: String, order: OrderingTerm?, limit: Long): ArrayList<T> =
        select(fields, tableName, null, order, limit, -1)

    private fun <T> select(fields: Array<out Field<T>>, tableName: String, condition: Expression?,
                           order: OrderingTerm?, limit: Long, offset: Long): ArrayList<T> {
        val sql = "SELECT " + fields.joinToString(", ") { quote(it.name) } + " FROM " + quote(tableName) +
            clauses(condition, order, limit, offset)
        return getObjectsFromSQL(fields, sql)
    }

    /** Rows of [sql] read into objects through the binding of [fields]; the statement selects them in order. */
    @Throws(WCDBException::class)
    fun <T> getObjectsFromSQL(fields: Array<out Field<T>>, sql: String): ArrayList<T> {
        val statement = getHandle(false).preparedWithMainStatement(sql)
        try {
            return statement.getAllObjects(fields)
        } finally {
            statement.finalizeStatement()
        }
    }

    @JvmOverloads
    @Throws(WCDBException::class)
    fun getValue(column: ResultColumnConvertible, tableName: String, condition: Expression? = null,
                 order: OrderingTerm? = null, offset: Long = -1): Value? {
        // Only an Identifier column works here: any other ResultColumnConvertible throws
        // ClassCastException, while WCDB accepts any result column.
        val sql = "SELECT " + (column as Identifier).getDescription() + " FROM " + quote(tableName) +
            clauses(condition, order, 1, offset)
        return getValueFromSQL(sql)
    }

    @Throws(WCDBException::class)
    fun getValueFromSQL(sql: String): Value? {
        val statement = getHandle(false).preparedWithMainStatement(sql)
        try {
            statement.step()
            return if (statement.isDone()) null else statement.getValue(0)
        } finally {
            statement.finalizeStatement()
        }
    }

    @JvmOverloads
    @Throws(WCDBException::class)
    fun getOneColumn(column: ResultColumnConvertible, tableName: String, condition: Expression? = null,
                     order: OrderingTerm? = null, limit: Long = -1, offset: Long = -1): ArrayList<Value> {
        // As in getValue, a column that is not an Identifier throws ClassCastException here,
        // unlike WCDB.
        val sql = "SELECT " + (column as Identifier).getDescription() + " FROM " + quote(tableName) +
            clauses(condition, order, limit, offset)
        val statement = getHandle(false).preparedWithMainStatement(sql)
        try {
            return statement.getOneColumn()
        } finally {
            statement.finalizeStatement()
        }
    }

    internal companion object {
        fun quote(name: String): String = "\"" + name.replace("\"", "\"\"") + "\""

        fun clauses(condition: Expression?, order: OrderingTerm?, limit: Long, offset: Long): String {
            val sql = StringBuilder()
            if (condition != null) sql.append(" WHERE ").append(condition.getDescription())
            if (order != null) sql.append(" ORDER BY ").append(order.getDescription())
            if (limit >= 0 || offset >= 0) sql.append(" LIMIT ").append(limit)
            if (offset >= 0) sql.append(" OFFSET ").append(offset)
            return sql.toString()
        }

        /** UPDATE and DELETE take ORDER BY / LIMIT only through a rowid sub-select on Android's SQLite. */
        fun rowFilter(tableName: String, condition: Expression?, order: OrderingTerm?, limit: Long, offset: Long): String =
            if (order == null && limit < 0 && offset < 0) {
                if (condition != null) " WHERE " + condition.getDescription() else ""
            } else {
                " WHERE rowid IN (SELECT rowid FROM " + quote(tableName) + clauses(condition, order, limit, offset) + ")"
            }
    }
}
