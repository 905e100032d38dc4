// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a prepared statement over
// Android's SQLite. A query is run through a Cursor on the first step(); any other statement is
// compiled to an SQLiteStatement and run by step(). Parameters keep their types.
//
// Minified names in the sources: j0() = step, R(fields, cls) = getAllObjects, J() = finalizeStatement,
// X = getColumnType, d0 = getText, W = getBool, q1 = bindNull, H(index, text) = bindText(text, index),
// B / s / u / A (value and index in either order) = bindInteger(value, index), m(index, b) / o(b, index)
// = bindBool(b, index); bindLong / bindInt / bindBoxedLong / bindBoolean = bindInteger / bindBool.
package com.tencent.wcdb.core

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import com.tencent.wcdb.base.Value
import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.orm.Field
import com.tencent.wcdb.orm.TableBinding
import com.tencent.wcdb.winq.ColumnType

class PreparedStatement internal constructor(private val handle: Handle, sqlText: String) {
    /** The SQL as run: FTS5 calls are rewritten for FTS4 where the host's SQLite lacks FTS5. */
    val sql: String = if (handle.getDatabase().hasFts5()) sqlText else fts4(sqlText)

    private val args = HashMap<Int, Any?>()
    private var cursor: Cursor? = null
    private var done = false
    private var stepped = false

    private val isQuery: Boolean = sql.trimStart().let { text ->
        QUERY_PREFIXES.any { text.startsWith(it, ignoreCase = true) }
    }

    /**
     * Always true in this stub, unlike WCDB, where it reports whether the statement was actually
     * prepared.
     */
    fun checkPrepared(): Boolean = true

    @Throws(WCDBException::class)
    fun step() {
        if (isQuery) {
            val current = cursor ?: handle.getDatabase().guard(sql) {
                handle.getDatabase().traced(sql) {
                    handle.getDatabase().sqlite().rawQueryWithFactory({ _, driver, editTable, query ->
                        bindAll(query)
                        SQLiteCursor(driver, editTable, query)
                    }, sql, null, "")
                }
            }.also { cursor = it }
            done = !current.moveToNext()
        } else if (!stepped) {
            handle.getDatabase().guard(sql) {
                handle.getDatabase().traced(sql) {
                    val statement = handle.getDatabase().sqlite().compileStatement(sql)
                    try {
                        bindAll(statement)
                        val verb = sql.trimStart().take(7).uppercase()
                        when {
                            verb.startsWith("INSERT") || verb.startsWith("REPLACE") ->
                                handle.lastInsertedRowId = statement.executeInsert()
                            verb.startsWith("UPDATE") || verb.startsWith("DELETE") ->
                                handle.changes = statement.executeUpdateDelete()
                            else -> statement.execute()
                        }
                    } finally {
                        statement.close()
                    }
                }
            }
            done = true
        }
        stepped = true
    }

    private fun bindAll(program: SQLiteProgram) {
        for ((index, value) in args) {
            when (value) {
                null -> program.bindNull(index)
                is Long -> program.bindLong(index, value)
                is Double -> program.bindDouble(index, value)
                is ByteArray -> program.bindBlob(index, value)
                else -> program.bindString(index, value.toString())
            }
        }
    }

    fun reset() {
        cursor?.close()
        cursor = null
        done = false
        stepped = false
    }

    fun finalizeStatement() {
        reset()
        args.clear()
    }

    fun isDone(): Boolean = done

    fun bindBool(value: Boolean, index: Int) { args[index] = if (value) 1L else 0L }
    fun bindBool(value: Boolean?, index: Int) { args[index] = value?.let { if (it) 1L else 0L } }
    fun bindInteger(value: Int, index: Int) { args[index] = value.toLong() }
    fun bindInteger(value: Int?, index: Int) { args[index] = value?.toLong() }
    fun bindInteger(value: Long, index: Int) { args[index] = value }
    fun bindInteger(value: Long?, index: Int) { args[index] = value }
    fun bindInteger(value: Short, index: Int) { args[index] = value.toLong() }
    fun bindInteger(value: Byte, index: Int) { args[index] = value.toLong() }
    fun bindDouble(value: Double, index: Int) { args[index] = value }
    fun bindDouble(value: Double?, index: Int) { args[index] = value }
    fun bindDouble(value: Float, index: Int) { args[index] = value.toDouble() }
    fun bindText(value: String?, index: Int) { args[index] = value }
    fun bindBLOB(value: ByteArray?, index: Int) { args[index] = value }
    fun bindNull(index: Int) { args[index] = null }

    fun bindValue(value: Value?, index: Int) {
        args[index] = when (value?.type) {
            null, ColumnType.Null -> null
            ColumnType.Integer -> value.getLong()
            ColumnType.Float -> value.getDouble()
            ColumnType.Text -> value.getText()
            ColumnType.BLOB -> value.getBLOB()
        }
    }

    fun <T> bindObject(obj: T, binding: TableBinding<T>) {
        binding.allBindingFields().forEachIndexed { i, field -> binding.bindField(obj, field, i + 1, this) }
    }

    fun <T> bindObject(obj: T, fields: Array<out Field<T>>) {
        val binding = fields[0].tableBinding
        fields.forEachIndexed { i, field -> binding.bindField(obj, field, i + 1, this) }
    }

    private fun row(): Cursor = cursor ?: throw WCDBException("No row: step() was not called on a query. sql: $sql")

    /**
     * After step() found no (more) rows SQLite reads every column as NULL: 0, an empty text or
     * blob, and the Null type. A query that was never stepped still throws.
     */
    private fun pastEnd(): Boolean = row().let { done }

    fun getColumnType(index: Int): ColumnType = if (pastEnd()) ColumnType.Null else when (row().getType(index)) {
        Cursor.FIELD_TYPE_INTEGER -> ColumnType.Integer
        Cursor.FIELD_TYPE_FLOAT -> ColumnType.Float
        Cursor.FIELD_TYPE_STRING -> ColumnType.Text
        Cursor.FIELD_TYPE_BLOB -> ColumnType.BLOB
        else -> ColumnType.Null
    }

    fun getBool(index: Int): Boolean = getLong(index) > 0
    fun getByte(index: Int): Byte = getLong(index).toByte()
    fun getShort(index: Int): Short = if (pastEnd()) 0 else row().getShort(index)
    fun getInt(index: Int): Int = if (pastEnd()) 0 else row().getInt(index)
    fun getLong(index: Int): Long = if (pastEnd()) 0L else row().getLong(index)
    fun getInteger(index: Int): Long = getLong(index)
    fun getFloat(index: Int): Float = if (pastEnd()) 0f else row().getFloat(index)
    fun getDouble(index: Int): Double = if (pastEnd()) 0.0 else row().getDouble(index)
    fun getText(index: Int): String = if (pastEnd()) "" else row().getString(index) ?: ""
    fun getBLOB(index: Int): ByteArray = if (pastEnd()) ByteArray(0) else row().getBlob(index) ?: ByteArray(0)

    fun getValue(index: Int): Value = when (getColumnType(index)) {
        ColumnType.Integer -> Value(getLong(index))
        ColumnType.Float -> Value(getDouble(index))
        ColumnType.Text -> Value(getText(index))
        ColumnType.BLOB -> Value(getBLOB(index))
        ColumnType.Null -> Value()
    }

    /**
     * Gives 0 until a query has been stepped, and again after reset(). In SQLite, a prepared
     * statement knows its column count before its first step.
     */
    fun getColumnCount(): Int = cursor?.columnCount ?: 0

    /**
     * Throws before a query's first step, unlike SQLite, which can name a prepared statement's
     * result columns before any step.
     */
    fun getColumnName(index: Int): String = row().getColumnName(index)

    fun getOneRow(): Array<Value> = Array(getColumnCount()) { getValue(it) }

    fun getOneColumn(): ArrayList<Value> {
        val column = ArrayList<Value>()
        step()
        while (!done) {
            column.add(getValue(0))
            step()
        }
        return column
    }

    fun getMultiRows(): ArrayList<Array<Value>> {
        val rows = ArrayList<Array<Value>>()
        step()
        while (!done) {
            rows.add(getOneRow())
            step()
        }
        return rows
    }

    fun <T> getOneObject(fields: Array<out Field<T>>): T = getOneObject(fields, Field.getBindClass(fields))

    @Suppress("UNCHECKED_CAST")
    fun <T, R : T> getOneObject(fields: Array<out Field<T>>, cls: Class<R>): R {
        try {
            return fields[0].tableBinding.extractObject(fields as Array<Field<T>>, this, cls)
        } catch (e: ReflectiveOperationException) {
            throw RuntimeException(e)
        }
    }

    fun <T> getAllObjects(fields: Array<out Field<T>>): ArrayList<T> = getAllObjects(fields, Field.getBindClass(fields))

    @Suppress("UNCHECKED_CAST")
    fun <T, R : T> getAllObjects(fields: Array<out Field<T>>, cls: Class<R>): ArrayList<R> {
        val binding = fields[0].tableBinding
        val objects = ArrayList<R>()
        step()
        try {
            while (!done) {
                objects.add(binding.extractObject(fields as Array<Field<T>>, this, cls))
                step()
            }
        } catch (e: ReflectiveOperationException) {
            throw RuntimeException(e)
        }
        return objects
    }

    private companion object {
        val QUERY_PREFIXES = listOf("SELECT", "WITH", "PRAGMA", "VALUES", "EXPLAIN")

        private const val TEXT = "('(?:[^']|'')*')"
        val SNIPPET5 = Regex("snippet\\(\\s*([A-Za-z_][A-Za-z0-9_]*)\\s*,\\s*(\\d+)\\s*,\\s*$TEXT\\s*,\\s*$TEXT\\s*,\\s*$TEXT\\s*,\\s*(-?\\d+)\\s*\\)")
        val BM25 = Regex("bm25\\(\\s*([A-Za-z_][A-Za-z0-9_]*)\\s*\\)")
        val MATCH_TEXT = Regex("MATCH\\s*$TEXT", RegexOption.IGNORE_CASE)
        val PREFIX_PHRASE = Regex("\"((?:[^\"]|\"\")*)\"\\*")
        val COLUMN_PHRASE = Regex("[A-Za-z_][A-Za-z0-9_]*(\\s+MATCH\\s*')([A-Za-z_][A-Za-z0-9_]*):(?=\"(?:[^\"']|\"\"|'')*\"\\*')", RegexOption.IGNORE_CASE)

        /**
         * FTS5 snippet(table, column, start, end, ellipsis, tokens) becomes FTS4's
         * snippet(table, start, end, ellipsis, column, tokens); bm25(table), lower for better
         * matches, becomes minus the length of offsets(table), which grows with the matches.
         * In a MATCH text, FTS5's prefix phrase "text"* becomes FTS4's "text*", its doubled quotes
         * spaces (FTS4 has no quote inside a phrase; unicode61 splits at one); FTS4 takes no column
         * filter before a phrase, so table MATCH 'column:"text"*' becomes column MATCH '"text*"'.
         */
        fun fts4(sql: String): String {
            if (!sql.contains("snippet(") && !sql.contains("bm25(") && !sql.contains("\"*")) return sql
            val phrases = MATCH_TEXT.replace(COLUMN_PHRASE.replace(sql, "$2$1")) { m -> PREFIX_PHRASE.replace(m.value) { "\"" + it.groupValues[1].replace("\"\"", " ") + "*\"" } }
            return BM25.replace(SNIPPET5.replace(phrases) { m ->
                val g = m.groupValues
                "snippet(${g[1]}, ${g[3]}, ${g[4]}, ${g[5]}, ${g[2]}, ${g[6]})"
            }) { m -> "(-length(offsets(${m.groupValues[1]})))" }
        }
    }
}
