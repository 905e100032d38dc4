// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): the exception type that
// every database failure of the stand-in is reported as. Wraps android.database.SQLException.
package com.tencent.wcdb.base

open class WCDBException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {
    enum class Level { Ignore, Debug, Notice, Warning, Error, Fatal, Unknown }

    /**
     * Fixed at Error here; WCDB sets the level each error carries.
     */
    val level: Level = Level.Error

    /** SQLite result code when the cause carries one, else -1. */
    val code: Long
        get() = Regex("code (\\d+)").find(cause?.message ?: "")?.groupValues?.get(1)?.toLong() ?: -1L

    var sql: String? = null
        internal set

    var path: String? = null
        internal set

    override fun toString(): String = "WCDBException(level=$level, code=$code, path=$path, sql=$sql): $message"
}
