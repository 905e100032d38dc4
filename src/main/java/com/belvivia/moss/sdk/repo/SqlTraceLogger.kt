/*
 * Links WCDB's performance and SQL trace callbacks through shared holders, so each traced
 * statement is logged with its execution time at a level chosen by that time.
 */
package com.belvivia.moss.sdk.repo

import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.core.Database
import java.util.Locale
import kotlin.jvm.internal.Ref

class SqlTraceLogger(
    private val sqlHolder: Ref.ObjectRef<String>,
    private val execTimeHolder: Ref.LongRef
) : Database.SQLTracer, Database.PerformanceTracer {
    override fun onTrace(tag: Long, path: String, handleId: Long, sql: String, info: Database.PerformanceInfo) {
        sqlHolder.element = sql
        // Integer division truncates to whole milliseconds, so 1,999,999 ns gives 1 ms.
        execTimeHolder.element = info.costInNanoseconds / 1000000
    }

    override fun onTrace(tag: Long, path: String, handleId: Long, sql: String, info: String) {
        // Logs only when the SQL text equals the one the performance callback stored last. The
        // execTime shown is that callback's value.
        if (sql == sqlHolder.element) {
            val traceMessage = String.format(
                Locale.getDefault(), "MossDB trace : handleId: %d execTime:[%d]ms info: %s sql: %s",
                handleId, execTimeHolder.element, info, sql
            )

            execTimeHolder.element.let {
                // Times above 100 ms log at error, above 50 ms at info, and otherwise at debug.
                // For example, exactly 100 ms logs at info and exactly 50 ms at debug.
                if (it > 100) {
                    L.e(traceMessage)
                } else if (it > 50) {
                    L.i(traceMessage)
                } else {
                    L.d(traceMessage)
                }
            }
        }
    }
}
