// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): the table description
// (columns, indexes, virtual module) behind a TableBinding; it creates the table over SQLite.
//
// Minified names in the sources: m(def) = addColumnDef, o() = configVirtualModule("fts5"),
// s(arg) = configVirtualModuleArgument; ColumnDef.o(c) = constraint(c); ColumnConstraint u() =
// primaryKey(), o() = autoIncrement(), A() = unIndex(). The app's orm.DbField / dbmapping.DbField /
// database.DbField / db.DbField / je.DbField are Field (position / columnIndex / columnId /
// columnNumber = fieldId), and DbBinding / DbSchema / DbTable / DbMapper are TableBinding.
package com.tencent.wcdb.orm

import com.tencent.wcdb.core.Handle
import com.tencent.wcdb.core.Pinyin
import com.tencent.wcdb.winq.ColumnDef

class Binding {
    private val columnDefs = ArrayList<ColumnDef>()
    private val indexes = LinkedHashMap<String, Pair<Boolean, String>>()
    private val tableConstraints = ArrayList<String>()
    private var virtualModule: String? = null
    private val virtualArguments = ArrayList<String>()
    private var withoutRowId = false

    fun addColumnDef(def: ColumnDef) {
        columnDefs.add(def)
    }

    /** [columns] is the indexed column list, e.g. "chat_id, created_at". */
    fun addIndex(indexNameOrSuffix: String, isFullName: Boolean, columns: String) {
        indexes[indexNameOrSuffix] = isFullName to columns
    }

    fun addTableConstraint(constraint: String) {
        tableConstraints.add(constraint)
    }

    fun configVirtualModule(module: String): Binding {
        virtualModule = module
        return this
    }

    fun configVirtualModuleArgument(argument: String) {
        virtualArguments.add(argument)
    }

    fun configWithoutRowId() {
        withoutRowId = true
    }

    /** Creates the table, or adds the columns that an existing table lacks, and its indexes. */
    fun createTable(tableName: String, handle: Handle): Boolean {
        val quoted = "\"" + tableName.replace("\"", "\"\"") + "\""
        val existing = handle.columnNames(tableName)
        if (existing.isEmpty()) {
            val body = (columnDefs.map { it.getDescription() } + tableConstraints).joinToString(", ")
            handle.execute("CREATE TABLE IF NOT EXISTS $quoted($body)" + if (withoutRowId) " WITHOUT ROWID" else "")
        } else {
            for (def in columnDefs) {
                if (def.columnNameText() !in existing) {
                    handle.execute("ALTER TABLE $quoted ADD COLUMN " + def.getDescription())
                }
            }
        }
        for ((name, index) in indexes) {
            val indexName = if (index.first) name else tableName + name
            handle.execute("CREATE INDEX IF NOT EXISTS \"$indexName\" ON $quoted(${index.second})")
        }
        // Always true here. In WCDB, the result reports whether creating the table succeeded.
        return true
    }

    /**
     * Creates an FTS table: FTS5 when the host's SQLite has it, else FTS4 (Android's and
     * Robolectric's SQLite have no FTS5; PreparedStatement then rewrites the FTS5 functions the
     * queries use). SQLite knows none of WCDB's own tokenizers (wcdb_verbatim, wcdb_pinyin), so a
     * tokenize argument naming them falls back to trigram (FTS5) or unicode61 (FTS4); a wcdb_pinyin
     * table takes unicode61 and the pinyin column (core.Pinyin) last.
     */
    fun createVirtualTable(tableName: String, handle: Handle): Boolean {
        if (handle.columnNames(tableName).isNotEmpty()) {
            return true
        }
        val quoted = "\"" + tableName.replace("\"", "\"\"") + "\""
        val fts5 = handle.hasModule("fts5")
        val pinyin = virtualArguments.any { it.replace(" ", "") == "tokenize=wcdb_pinyin" }
        val module = if (fts5) "fts5" else "fts4"
        val columns = columnDefs.map {
            if (it.unIndexed && fts5) it.columnNameText() + " UNINDEXED" else it.columnNameText()
        } + (if (pinyin) listOf(Pinyin.COLUMN) else emptyList()) +
            if (fts5) emptyList() else columnDefs.filter { it.unIndexed }.map { "notindexed=" + it.columnNameText() }
        val arguments = virtualArguments.map { argument ->
            if (argument.replace(" ", "").startsWith("tokenize=")) {
                if (fts5 && !pinyin) "tokenize = 'trigram'" else if (fts5) "tokenize = 'unicode61'" else "tokenize=unicode61"
            } else argument
        }
        handle.execute("CREATE VIRTUAL TABLE IF NOT EXISTS $quoted USING $module(" + (columns + arguments).joinToString(", ") + ")")
        return true
    }

    private fun ColumnDef.columnNameText(): String = getDescription().substringBefore(' ').trim('"')
}
