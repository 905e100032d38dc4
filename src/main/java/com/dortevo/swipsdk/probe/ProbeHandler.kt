/*
 * Receives the outcome of each health check, keyed by the probed domain URL.
 */
package com.dortevo.swipsdk.probe

internal interface ProbeHandler {
    fun onProbeFailure(domainUrl: String)
    fun onProbeSuccess(domainUrl: String)
}
