// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a column constraint.
package com.tencent.wcdb.winq

class ColumnConstraint @JvmOverloads constructor(private val constraintName: String? = null) : Identifier() {
    private val parts = ArrayList<String>()
    internal var unIndexed = false
        private set

    fun primaryKey(): ColumnConstraint = apply { parts.add("PRIMARY KEY") }
    fun order(order: Order): ColumnConstraint = apply { parts.add(if (order == Order.Asc) "ASC" else "DESC") }
    fun autoIncrement(): ColumnConstraint = apply { parts.add("AUTOINCREMENT") }
    fun notNull(): ColumnConstraint = apply { parts.add("NOT NULL") }
    fun unique(): ColumnConstraint = apply { parts.add("UNIQUE") }
    fun defaultTo(value: Any?): ColumnConstraint = apply { parts.add("DEFAULT " + literal(value)) }
    fun collate(collation: String): ColumnConstraint = apply { parts.add("COLLATE " + collation) }

    /** FTS only: the column is stored but not indexed. */
    fun unIndex(): ColumnConstraint = apply { unIndexed = true }

    /**
     * unIndex() adds nothing to this text and only sets the flag that ColumnDef reads, unlike
     * WCDB, whose constraint writes UNINDEXED into the SQL.
     */
    override fun getDescription(): String =
        ((if (constraintName != null) listOf("CONSTRAINT " + name(constraintName)) else emptyList()) + parts).joinToString(" ")
}
