// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a database over Android's
// SQLite (android.database.sqlite). All Database objects of one path share one SQLiteDatabase,
// opened on first use. SQLCipher is not available on the host: setCipherKey is kept but the file
// is stored unencrypted. WCDB's own FTS tokenizers are replaced by SQLite's built-in ones
// (see Binding.createVirtualTable), and the pinyin dictionary is kept for them to read.
//
// Minified names in the sources: L0(key) = setCipherKey, M0() = setFullSQLTraceEnable(true),
// N0 / T0 = traceSQL / tracePerformance, C0() = isOpened, K0() = removeFiles, w0 = addTokenizer,
// E0(dict) = configPinyinDict, g_2 = PerformanceInfo (its a = costInNanoseconds). The tracer
// callbacks a(path, sql, info) / b(handleId, path, sql, info) are PerformanceTracer.onTrace /
// SQLTracer.onTrace without the parameters the app ignored.
package com.tencent.wcdb.core

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.tencent.wcdb.base.WCDBException
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class Database(val path: String) : HandleORMOperation() {
    private class Core(val path: String) {
        @Volatile
        var sqlite: SQLiteDatabase? = null
        var cipherKey: ByteArray? = null
        var tag: Long = 0
        var fullSQLTrace = false
        var sqlTracer: SQLTracer? = null
        var performanceTracer: PerformanceTracer? = null
        var exceptionTracer: ExceptionTracer? = null
        val tokenizers = LinkedHashSet<String>()
        var fts5: Boolean? = null
    }

    private val core: Core = cores.getOrPut(path) { Core(path) }

    override fun getDatabase(): Database = this

    fun setTag(tag: Long) {
        core.tag = tag
    }

    fun getTag(): Long = core.tag

    fun getHandle(): Handle = Handle(this, false)

    override fun getHandle(writeHint: Boolean): Handle = Handle(this, writeHint)

    internal fun sqlite(): SQLiteDatabase {
        core.sqlite?.takeIf { it.isOpen }?.let { return it }
        synchronized(core) {
            core.sqlite?.takeIf { it.isOpen }?.let { return it }
            val opened = guard("open") {
                if (path == ":memory:") {
                    SQLiteDatabase.create(null)
                } else {
                    File(path).parentFile?.mkdirs()
                    SQLiteDatabase.openOrCreateDatabase(path, null)
                }
            }
            core.sqlite = opened
            return opened
        }
    }

    /** Opens the database if it is not open yet; true when that works. */
    fun canOpen(): Boolean = try {
        sqlite()
        true
    } catch (e: WCDBException) {
        false
    }

    fun isOpened(): Boolean = core.sqlite?.isOpen == true

    fun close() {
        synchronized(core) {
            core.sqlite?.close()
            core.sqlite = null
        }
    }

    /** Closes the database and deletes its file and the SQLite side files (-journal, -wal, -shm). */
    @Throws(WCDBException::class)
    fun removeFiles() {
        close()
        if (path != ":memory:") {
            for (suffix in listOf("", "-journal", "-wal", "-shm")) {
                val file = File(path + suffix)
                if (file.exists() && !file.delete()) {
                    throw WCDBException("Cannot delete ${file.path}").also { it.path = path }
                }
            }
        }
    }

    fun getFileSize(): Long = listOf("", "-journal", "-wal", "-shm").sumOf { File(path + it).length() }

    fun setCipherKey(key: ByteArray) {
        core.cipherKey = key
    }

    /**
     * pageSize is ignored here; in WCDB it sets the cipher page size.
     */
    fun setCipherKey(key: ByteArray, pageSize: Int) {
        core.cipherKey = key
    }

    fun setFullSQLTraceEnable(enable: Boolean) {
        core.fullSQLTrace = enable
    }

    fun traceSQL(tracer: SQLTracer?) {
        core.sqlTracer = tracer
    }

    fun tracePerformance(tracer: PerformanceTracer?) {
        core.performanceTracer = tracer
    }

    fun traceException(tracer: ExceptionTracer?) {
        core.exceptionTracer = tracer
    }

    /** Whether the host's SQLite has FTS5 (Android's has only FTS3/4). */
    internal fun hasFts5(): Boolean = core.fts5 ?: getHandle(false).hasModule("fts5").also { core.fts5 = it }

    /** Tokenizers are recorded; the FTS tables use SQLite's built-in ones. */
    fun addTokenizer(tokenizer: String) {
        core.tokenizers.add(tokenizer)
    }

    /** Runs [block], turning an SQLite failure into a WCDBException that the tracers see first. */
    internal fun <R> guard(sql: String, block: () -> R): R {
        try {
            return block()
        } catch (e: SQLException) {
            throw report(e, sql)
        } catch (e: IllegalStateException) {
            throw report(e, sql)
        }
    }

    private fun report(e: Exception, sql: String): WCDBException {
        val exception = WCDBException(e.message, e).also {
            it.sql = sql
            it.path = path
        }
        core.exceptionTracer?.onTrace(exception)
        globalExceptionTracer?.onTrace(exception)
        return exception
    }

    /** Runs [block] for [sql], timing it for the performance tracers and then tracing the SQL. */
    internal fun <R> traced(sql: String, block: () -> R): R {
        val start = System.nanoTime()
        val result = block()
        // This is the thread id; WCDB passes the id of the handle that ran the statement.
        val handleId = Thread.currentThread().id
        val perf = core.performanceTracer
        val global = globalPerformanceTracer
        if (perf != null || global != null) {
            // Only the cost is filled in here, so the table, index and overflow page counts stay
            // 0; WCDB reports them for each statement.
            val info = PerformanceInfo().apply { costInNanoseconds = System.nanoTime() - start }
            perf?.onTrace(core.tag, path, handleId, sql, info)
            global?.onTrace(core.tag, path, handleId, sql, info)
        }
        core.sqlTracer?.onTrace(core.tag, path, handleId, sql, "")
        globalSQLTracer?.onTrace(core.tag, path, handleId, sql, "")
        return result
    }

    class PerformanceInfo {
        @JvmField var tablePageReadCount = 0
        @JvmField var tablePageWriteCount = 0
        @JvmField var indexPageReadCount = 0
        @JvmField var indexPageWriteCount = 0
        @JvmField var overflowPageReadCount = 0
        @JvmField var overflowPageWriteCount = 0
        @JvmField var costInNanoseconds: Long = 0
    }

    fun interface PerformanceTracer {
        fun onTrace(tag: Long, path: String, handleId: Long, sql: String, info: PerformanceInfo)
    }

    fun interface SQLTracer {
        fun onTrace(tag: Long, path: String, handleId: Long, sql: String, info: String)
    }

    fun interface ExceptionTracer {
        fun onTrace(exception: WCDBException)
    }

    companion object {
        private val cores = ConcurrentHashMap<String, Core>()

        @Volatile
        private var globalExceptionTracer: ExceptionTracer? = null

        @Volatile
        private var globalSQLTracer: SQLTracer? = null

        @Volatile
        private var globalPerformanceTracer: PerformanceTracer? = null

        /** Chinese character to its pinyin readings, as set by configPinyinDict. */
        @JvmStatic
        val pinyinDict: MutableMap<String, List<String>> = ConcurrentHashMap()

        @JvmStatic
        fun globalTraceException(tracer: ExceptionTracer?) {
            globalExceptionTracer = tracer
        }

        @JvmStatic
        fun globalTraceSQL(tracer: SQLTracer?) {
            globalSQLTracer = tracer
        }

        @JvmStatic
        fun globalTracePerformance(tracer: PerformanceTracer?) {
            globalPerformanceTracer = tracer
        }

        @JvmStatic
        fun configPinyinDict(dict: Map<String, List<String>>) {
            pinyinDict.putAll(dict)
        }
    }
}
