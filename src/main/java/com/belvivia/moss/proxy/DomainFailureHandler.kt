package com.belvivia.moss.proxy

import com.belvivia.moss.sdk.util.CountlyUtils
import kotlinx.coroutines.launch

class DomainFailureHandler(private val mode: Int) : (String?, String, String) -> Unit {
    /** The primary handler (mode 0) follows the current domain; the fallback (mode 1) does not. */
    constructor(followPrimaryCurrent: Boolean = true) : this(if (followPrimaryCurrent) 0 else 1)

    override fun invoke(pubkey: String?, domain: String, message: String) {
        // Mode 0 reports asynchronously with an empty title when pubkey is null; any other mode
        // records message as an exception and reports domain.
        when (mode) {
            0 -> {
                SlackReporter.scope.launch { reportEnvInfo(domain, pubkey ?: "", message) }
            }
            else -> {
                CountlyUtils.recordHandledException(Exception(message))
                EnvConfigManager.reportDomainIssue(domain)
            }
        }
    }
}
