/*
 * Records one probe of a domain: whether it was reachable, an optional latency, an optional
 * exception type and message, and the probe time.
 */
package com.dortevo.swipsdk.api.model

import com.dortevo.swipsdk.util.exception.DomainProbeExceptionType

data class DomainProbeResponse(
    val domainUrl: String,
    val isReachable: Boolean,
    val latencyMs: Long?,
    val exceptionType: DomainProbeExceptionType? = null,
    val exceptionMessage: String? = null,
    val probeTimestamp: Long,
)
