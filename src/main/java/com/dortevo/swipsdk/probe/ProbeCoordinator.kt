/*
 * Turns probe results into DomainReporter calls: on failure it moves to the next active domain and
 * then reports problematic domains, while on success it only reports them.
 */
package com.dortevo.swipsdk.probe

import domain.DomainReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class ProbeCoordinator(
    private val domainStateHandler: DomainReporter,
    private val coroutineContext: CoroutineContext,
) : ProbeHandler {
    override fun onProbeFailure(domainUrl: String) {
        // This is launched, so onProbeFailure returns at once; inside the coroutine, the report is
        // made after the domain search.
        CoroutineScope(coroutineContext).launch {
            domainStateHandler.findNextActiveDomain()
            domainStateHandler.reportProblematicDomainsToBE()
        }
    }

    override fun onProbeSuccess(domainUrl: String) {
        domainStateHandler.reportProblematicDomainsToBE()
    }
}
