/*
 * Records a domain URL, its fetch time in epoch milliseconds, and mutable probe and report state.
 */
package com.dortevo.swipsdk.api.model

import java.time.Instant

data class SwipDomain(
    val domainUrl: String,
    val fetchTimeStamp: Long = Instant.now().toEpochMilli(),
    var probeTimeStamp: Long? = null,
    var isReachable: Boolean = false,
    var isReported: Boolean = false
)
