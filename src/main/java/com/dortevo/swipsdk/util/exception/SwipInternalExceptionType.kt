/*
 * Categories of internal SDK failures carried by SwipInternalException.
 */
package com.dortevo.swipsdk.util.exception

enum class SwipInternalExceptionType {
    AUTH_EXCEPTION,
    COROUTINE_EXCEPTION,
    API_EXCEPTION,
    EMPTY_RESPONSE_EXCEPTION,
}
