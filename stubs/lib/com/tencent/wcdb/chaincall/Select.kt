// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): the chain-call SELECT
// (database.prepareSelect()).
package com.tencent.wcdb.chaincall

import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.core.Handle
import com.tencent.wcdb.orm.Field
import com.tencent.wcdb.winq.Expression
import com.tencent.wcdb.winq.OrderingTerm
import com.tencent.wcdb.winq.StatementSelect

class Select<T>(private val handle: Handle) {
    private var fields: Array<out Field<T>> = emptyArray()
    private val statement = StatementSelect()

    fun select(vararg fields: Field<T>): Select<T> = apply {
        this.fields = fields
        statement.select(*fields)
    }

    fun from(tableName: String): Select<T> = apply { statement.from(tableName) }
    fun where(condition: Expression?): Select<T> = apply { statement.where(condition) }
    fun orderBy(vararg orders: OrderingTerm): Select<T> = apply { statement.orderBy(*orders) }
    fun limit(count: Long): Select<T> = apply { statement.limit(count) }
    fun offset(count: Long): Select<T> = apply { statement.offset(count) }

    fun getStatement(): StatementSelect = statement

    @Throws(WCDBException::class)
    fun firstObject(): T? = handle.getObjectsFromSQL(fields, statement.limit(1).getDescription()).firstOrNull()

    @Throws(WCDBException::class)
    fun allObjects(): ArrayList<T> = handle.getObjectsFromSQL(fields, statement.getDescription())
}
