// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): what its wcdb_pinyin
// tokenizer indexes, from the dictionary the app hands to Database.configPinyinDict. SQLite cannot
// take a tokenizer written in Java, so a table created with wcdb_pinyin gets one more indexed
// column, wcdb_pinyin, after the app's own: each run of Han characters in a row's text, written as
// its full pinyin ("zhangwei") and its initials ("zw"), kept up to date on every insert and update.
package com.tencent.wcdb.core

import android.database.Cursor
import java.util.concurrent.ConcurrentHashMap

internal object Pinyin {
    const val COLUMN = "wcdb_pinyin"

    /** Whether a table (database path/table) has the pinyin column. */
    private val tables = ConcurrentHashMap<String, Boolean>()

    /** The full pinyin and the initials of every run of characters that the dictionary knows in [text]. */
    fun of(text: String): String {
        val tokens = LinkedHashSet<String>()
        var readings = listOf("" to "")
        fun flush() {
            readings.filter { it.first.isNotEmpty() }.forEach { tokens.add(it.first); tokens.add(it.second) }
            readings = listOf("" to "")
        }
        text.codePoints().forEach { point ->
            val known = Database.pinyinDict[String(Character.toChars(point))]
            if (known.isNullOrEmpty()) flush()
            else readings = readings.flatMap { (full, initials) -> known.map { full + it to initials + it.take(1) } }.take(16)
        }
        flush()
        return tokens.joinToString(" ")
    }

    /** Writes the pinyin column of the rows of [table] that [where] (with [args]) picks, when the table has one. */
    fun refresh(handle: Handle, table: String, where: String, vararg args: String) {
        val key = handle.getDatabase().path + "/" + table
        val has = tables[key] ?: handle.columnNames(table).takeIf { it.isNotEmpty() }?.let { COLUMN in it }?.also { tables[key] = it }
        if (has != true) return
        val db = handle.getDatabase().sqlite()
        val rows = ArrayList<Pair<Long, String>>()
        db.rawQuery("SELECT rowid, * FROM " + HandleORMOperation.quote(table) + where, args).use { cursor ->
            while (cursor.moveToNext()) {
                val text = (1 until cursor.columnCount)
                    .filter { cursor.getColumnName(it) != COLUMN && cursor.getType(it) == Cursor.FIELD_TYPE_STRING }
                    .joinToString(" ") { cursor.getString(it) }
                rows.add(cursor.getLong(0) to of(text))
            }
        }
        for ((rowid, pinyin) in rows) {
            db.execSQL("UPDATE " + HandleORMOperation.quote(table) + " SET $COLUMN = ? WHERE rowid = ?", arrayOf<Any>(pinyin, rowid))
        }
    }
}
