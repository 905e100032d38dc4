// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a WINQ statement.
package com.tencent.wcdb.winq

abstract class Statement : Identifier()

class StatementDelete : Statement() {
    private var table = ""
    private var condition: String? = null
    private var orders: List<OrderingTerm> = emptyList()
    private var limit: Long? = null
    private var offset: Long? = null

    fun deleteFrom(tableName: String): StatementDelete = apply { table = tableName }
    fun where(condition: Expression?): StatementDelete = apply { this.condition = condition?.getDescription() }
    fun orderBy(vararg orders: OrderingTerm): StatementDelete = apply { this.orders = orders.toList() }
    fun limit(count: Long): StatementDelete = apply { limit = count }
    fun offset(count: Long): StatementDelete = apply { offset = count }

    override fun getDescription(): String = "DELETE FROM " + name(table) + clauses(condition, orders, limit, offset)

    internal companion object {
        fun clauses(condition: String?, orders: List<OrderingTerm>, limit: Long?, offset: Long?): String {
            val sql = StringBuilder()
            if (condition != null) sql.append(" WHERE ").append(condition)
            if (orders.isNotEmpty()) sql.append(" ORDER BY ").append(orders.joinToString(", ") { it.getDescription() })
            if (limit != null || offset != null) sql.append(" LIMIT ").append(limit ?: -1)
            if (offset != null) sql.append(" OFFSET ").append(offset)
            return sql.toString()
        }
    }
}

class StatementSelect : Statement() {
    private var columns: List<String> = listOf("*")
    private var table = ""
    private var condition: String? = null
    private var orders: List<OrderingTerm> = emptyList()
    private var limit: Long? = null
    private var offset: Long? = null

    fun select(vararg columns: ResultColumnConvertible): StatementSelect =
        apply { this.columns = columns.map { (it as Identifier).getDescription() } }
    fun from(tableName: String): StatementSelect = apply { table = tableName }
    fun where(condition: Expression?): StatementSelect = apply { this.condition = condition?.getDescription() }
    fun orderBy(vararg orders: OrderingTerm): StatementSelect = apply { this.orders = orders.toList() }
    fun limit(count: Long): StatementSelect = apply { limit = count }
    fun offset(count: Long): StatementSelect = apply { offset = count }

    override fun getDescription(): String =
        "SELECT " + columns.joinToString(", ") + " FROM " + name(table) +
            StatementDelete.clauses(condition, orders, limit, offset)
}
