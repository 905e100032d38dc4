/*
 * Holds a probe failure's message, its DomainProbeExceptionType category and an optional cause.
 */
package com.dortevo.swipsdk.util.exception

class DomainProbeException(
    override val message: String,
    val type: DomainProbeExceptionType,
    override val cause: Throwable? = null,
) : Exception(message, cause)
