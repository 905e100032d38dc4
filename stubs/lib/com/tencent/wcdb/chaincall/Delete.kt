// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): the chain-call DELETE
// (database.prepareDelete()).
package com.tencent.wcdb.chaincall

import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.core.Handle
import com.tencent.wcdb.winq.Expression
import com.tencent.wcdb.winq.OrderingTerm
import com.tencent.wcdb.winq.StatementDelete

class Delete(private val handle: Handle) {
    private val statement = StatementDelete()

    fun fromTable(tableName: String): Delete = apply { statement.deleteFrom(tableName) }
    fun where(condition: Expression?): Delete = apply { statement.where(condition) }
    fun orderBy(vararg orders: OrderingTerm): Delete = apply { statement.orderBy(*orders) }
    fun limit(count: Long): Delete = apply { statement.limit(count) }
    fun offset(count: Long): Delete = apply { statement.offset(count) }

    fun getStatement(): StatementDelete = statement

    @Throws(WCDBException::class)
    fun execute(): Delete = apply { handle.execute(statement) }
}
