package com.belvivia.moss.proxy

import com.belvivia.moss.sdk.util.CountlyUtils
import kotlinx.coroutines.launch

class DomainFailureHandler(private val mode: Int) : (String?, String, String) -> Unit {
    /** The primary handler (mode 0) follows the current domain; the fallback (mode 1) does not. */
    constructor(followPrimaryCurrent: Boolean = true) : this(if (followPrimaryCurrent) 0 else 1)

    override fun invoke(p1: String?, p2: String, p3: String) {
        // Mode 0 reports asynchronously with an empty title when p1 is null; any other mode
        // records p3 as an exception and reports p2.
        when (mode) {
            0 -> {
                val title = p1 ?: ""
                SlackReporter.scope.launch { reportEnvInfo(p2, title, p3) }
            }
            else -> {
                CountlyUtils.recordHandledException(Exception(p3))
                EnvConfigManager.reportDomainIssue(p2)
            }
        }
    }
}
