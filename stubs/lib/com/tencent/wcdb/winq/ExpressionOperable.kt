// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): the operators of WINQ
// expressions and columns; each one returns a new Expression holding the SQL text.
//
// Minified names in the sources (binary operator codes are WCDB's: 15 ==, 16 !=, 18 AND, 19 OR):
// s(15, v) = eq(v), o(16, v) = notEq(v), u(e, 18) = and(e), u(e, 19) = or(e), B(int) = eq(int),
// b0(false) = isNull(), b0(true) = notNull(), R(list) = in(list), d0(order) = order(order);
// i_2 = Order, b_2 = ColumnType, WCDBException.b_2 = WCDBException.Level.
package com.tencent.wcdb.winq

abstract class ExpressionOperable : Identifier(), ExpressionConvertible, ResultColumnConvertible {
    private fun binary(operand: Any?, operator: String): Expression =
        Expression("(" + getDescription() + " " + operator + " " + literal(operand) + ")")

    fun isNull(): Expression = Expression("(" + getDescription() + " ISNULL)")
    fun notNull(): Expression = Expression("(" + getDescription() + " NOTNULL)")

    fun or(operand: ExpressionConvertible): Expression = binary(operand, "OR")
    fun and(operand: ExpressionConvertible): Expression = binary(operand, "AND")

    fun eq(operand: ExpressionConvertible): Expression = binary(operand, "==")
    fun eq(operand: Boolean): Expression = binary(operand, "==")
    fun eq(operand: Int): Expression = binary(operand, "==")
    fun eq(operand: Long): Expression = binary(operand, "==")
    fun eq(operand: Double): Expression = binary(operand, "==")
    fun eq(operand: String?): Expression = binary(operand, "==")

    fun notEq(operand: ExpressionConvertible): Expression = binary(operand, "!=")
    fun notEq(operand: Boolean): Expression = binary(operand, "!=")
    fun notEq(operand: Int): Expression = binary(operand, "!=")
    fun notEq(operand: Long): Expression = binary(operand, "!=")
    fun notEq(operand: Double): Expression = binary(operand, "!=")
    fun notEq(operand: String?): Expression = binary(operand, "!=")

    fun lt(operand: ExpressionConvertible): Expression = binary(operand, "<")
    fun lt(operand: Int): Expression = binary(operand, "<")
    fun lt(operand: Long): Expression = binary(operand, "<")
    fun lt(operand: Double): Expression = binary(operand, "<")
    fun lt(operand: String): Expression = binary(operand, "<")

    fun le(operand: ExpressionConvertible): Expression = binary(operand, "<=")
    fun le(operand: Int): Expression = binary(operand, "<=")
    fun le(operand: Long): Expression = binary(operand, "<=")
    fun le(operand: Double): Expression = binary(operand, "<=")
    fun le(operand: String): Expression = binary(operand, "<=")

    fun gt(operand: ExpressionConvertible): Expression = binary(operand, ">")
    fun gt(operand: Int): Expression = binary(operand, ">")
    fun gt(operand: Long): Expression = binary(operand, ">")
    fun gt(operand: Double): Expression = binary(operand, ">")
    fun gt(operand: String): Expression = binary(operand, ">")

    fun ge(operand: ExpressionConvertible): Expression = binary(operand, ">=")
    fun ge(operand: Int): Expression = binary(operand, ">=")
    fun ge(operand: Long): Expression = binary(operand, ">=")
    fun ge(operand: Double): Expression = binary(operand, ">=")
    fun ge(operand: String): Expression = binary(operand, ">=")

    fun add(operand: Long): Expression = binary(operand, "+")
    fun minus(operand: Long): Expression = binary(operand, "-")

    fun between(begin: Long, end: Long): Expression =
        Expression("(" + getDescription() + " BETWEEN " + begin + " AND " + end + ")")

    fun like(content: String): Expression = binary(content, "LIKE")
    fun notLike(content: String): Expression = binary(content, "NOT LIKE")
    fun glob(content: String): Expression = binary(content, "GLOB")
    fun match(content: String): Expression = binary(content, "MATCH")

    fun `in`(operands: Collection<*>): Expression =
        Expression("(" + getDescription() + " IN(" + operands.joinToString(", ") { literal(it) } + "))")
    fun `in`(vararg operands: Any?): Expression = `in`(operands.toList())
    fun notIn(operands: Collection<*>): Expression =
        Expression("(" + getDescription() + " NOT IN(" + operands.joinToString(", ") { literal(it) } + "))")
    fun notIn(vararg operands: Any?): Expression = notIn(operands.toList())

    fun order(order: Order): OrderingTerm = OrderingTerm(this).order(order)

    fun count(): Expression = Expression("count(" + getDescription() + ")")
    fun max(): Expression = Expression("max(" + getDescription() + ")")
    fun min(): Expression = Expression("min(" + getDescription() + ")")
    fun sum(): Expression = Expression("sum(" + getDescription() + ")")
}
