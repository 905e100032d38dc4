/*
 * An IOException carrying a message, a SwipInternalExceptionType category and an optional cause.
 */
package com.dortevo.swipsdk.util.exception

import java.io.IOException

class SwipInternalException(
    override val message: String,
    val type: SwipInternalExceptionType,
    override val cause: Throwable? = null,
) : IOException(message, cause)
