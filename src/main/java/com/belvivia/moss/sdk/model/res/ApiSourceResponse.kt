/*
 * Data class pairing a replaceable payload with a ResultSource value.
 */
package com.belvivia.moss.sdk.model.res

data class ApiSourceResponse<T>(
    val source: ResultSource,
    var data: T
)
