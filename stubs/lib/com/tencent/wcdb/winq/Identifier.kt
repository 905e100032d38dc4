// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): WINQ, the SQL builder.
// Every WINQ object here keeps its SQL text, which getDescription() returns.
package com.tencent.wcdb.winq

abstract class Identifier {
    abstract fun getDescription(): String

    override fun toString(): String = getDescription()

    internal companion object {
        /** SQL literal of a Kotlin/Java value, as WINQ writes it. */
        fun literal(value: Any?): String = when (value) {
            null -> "NULL"
            is ExpressionConvertible -> (value as Identifier).getDescription()
            is Boolean -> if (value) "1" else "0"
            is Char -> quote(value.toString())
            is Number -> value.toString()
            is ByteArray -> "X'" + value.joinToString("") { "%02X".format(it) } + "'"
            else -> quote(value.toString())
        }

        fun quote(text: String): String = "'" + text.replace("'", "''") + "'"

        fun name(text: String): String =
            if (text == "*" || Regex("[A-Za-z_][A-Za-z0-9_]*").matches(text)) text else "\"" + text.replace("\"", "\"\"") + "\""
    }
}

/** Anything that can stand where an expression stands. */
interface ExpressionConvertible

/** Anything that can stand in a result column list. */
interface ResultColumnConvertible
