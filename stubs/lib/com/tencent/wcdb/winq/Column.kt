// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a WINQ column.
package com.tencent.wcdb.winq

open class Column(private val columnName: String, private val tableName: String? = null) : ExpressionOperable() {
    open fun table(table: String): Column = Column(columnName, table)

    override fun getDescription(): String =
        (if (tableName != null) name(tableName) + "." else "") + name(columnName)

    companion object {
        @JvmStatic
        fun all(): Column = Column("*")

        @JvmStatic
        fun rowId(): Column = Column("rowid")
    }
}
