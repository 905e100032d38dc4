// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): one SQLite value.
package com.tencent.wcdb.base

import com.tencent.wcdb.winq.ColumnType

class Value private constructor(private val raw: Any?, val type: ColumnType) {
    constructor() : this(null, ColumnType.Null)
    constructor(value: Long) : this(value, ColumnType.Integer)
    constructor(value: Int) : this(value.toLong(), ColumnType.Integer)
    constructor(value: Boolean) : this(if (value) 1L else 0L, ColumnType.Integer)
    constructor(value: Double) : this(value, ColumnType.Float)
    constructor(value: String?) : this(value, if (value == null) ColumnType.Null else ColumnType.Text)
    constructor(value: ByteArray?) : this(value, if (value == null) ColumnType.Null else ColumnType.BLOB)

    fun getBool(): Boolean = getLong() != 0L

    fun getInt(): Int = getLong().toInt()

    fun getLong(): Long = when (raw) {
        is Long -> raw
        is Double -> raw.toLong()
        is String -> raw.toLongOrNull() ?: raw.toDoubleOrNull()?.toLong() ?: 0L
        else -> 0L
    }

    fun getDouble(): Double = when (raw) {
        is Long -> raw.toDouble()
        is Double -> raw
        is String -> raw.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    fun getText(): String = when (raw) {
        null -> ""
        is ByteArray -> String(raw)
        else -> raw.toString()
    }

    fun getBLOB(): ByteArray = when (raw) {
        null -> ByteArray(0)
        is ByteArray -> raw
        else -> getText().toByteArray()
    }

    override fun toString(): String = getText()
}
