/*
 * Declares the Retrofit endpoints for posting feedback and terminating a user; each POSTs its
 * argument as the request body and suspends until an ApiResponse is returned.
 */
package com.belvivia.moss.my.net

import com.belvivia.moss.my.model.TerminateUserReq
import com.belvivia.moss.sdk.model.req.Feedback
import com.belvivia.moss.sdk.model.res.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("api/v1/feedback")
    suspend fun postFeedback(@Body data: Feedback): ApiResponse<Any>

    @POST("api/v1/user/terminate")
    suspend fun terminateUser(@Body data: TerminateUserReq): ApiResponse<Any>

}
