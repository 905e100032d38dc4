/*
 * Declares a Retrofit POST to register_user that returns an untyped ApiResponse.
 */
package com.belvivia.moss.login.data

import com.belvivia.moss.sdk.model.res.ApiResponse
import retrofit2.http.POST

interface ApiService {
    @POST("register_user")
    suspend fun registerUser(): ApiResponse<Any>
}
