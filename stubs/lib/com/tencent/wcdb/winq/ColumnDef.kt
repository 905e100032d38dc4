// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a column definition.
package com.tencent.wcdb.winq

class ColumnDef(val column: Column, val columnType: ColumnType) : Identifier() {
    constructor(columnName: String, columnType: ColumnType) : this(Column(columnName), columnType)

    internal val constraints = ArrayList<ColumnConstraint>()

    fun constraint(constraint: ColumnConstraint): ColumnDef {
        constraints.add(constraint)
        return this
    }

    internal val columnName: String
        get() = column.getDescription()

    internal val unIndexed: Boolean
        get() = constraints.any { it.unIndexed }

    override fun getDescription(): String =
        (listOf(columnName, columnType.sqlName) + constraints.map { it.getDescription() })
            .filter { it.isNotEmpty() }.joinToString(" ")
}
