// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): an ORDER BY term.
package com.tencent.wcdb.winq

class OrderingTerm(private val expression: ExpressionConvertible) : Identifier() {
    private var order: Order? = null

    fun order(order: Order): OrderingTerm {
        this.order = order
        return this
    }

    override fun getDescription(): String =
        (expression as Identifier).getDescription() + when (order) {
            Order.Asc -> " ASC"
            Order.Desc -> " DESC"
            null -> ""
        }
}
