/*
 * Token call result; the shown code reads only access_token, in AuthRepositoryImpl.auth.
 */
package com.dortevo.swipsdk.api.model

data class TokenResponse(
    val access_token: String,
    val token_type: String,
    val expires_in: Int,
    val issued_at: Long,
)
