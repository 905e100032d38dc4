// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a WINQ expression.
package com.tencent.wcdb.winq

open class Expression(private val sql: String) : ExpressionOperable() {
    constructor(column: Column) : this(column.getDescription())

    fun `as`(alias: String): ResultColumn = ResultColumn(getDescription() + " AS " + name(alias))

    override fun getDescription(): String = sql

    companion object {
        @JvmStatic
        fun literal(value: Any?): Expression = Expression(Identifier.literal(value))
    }
}

class ResultColumn(private val sql: String) : Identifier(), ResultColumnConvertible {
    override fun getDescription(): String = sql
}
