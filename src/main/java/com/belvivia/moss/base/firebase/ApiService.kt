/*
 * Declares a Retrofit interface of four suspend POST calls; each sends one request model as the
 * body and returns an ApiResponse wrapper, and the relative paths resolve against the base URL of
 * the Retrofit instance that builds it.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.firebase.model.PushMute
import com.belvivia.moss.base.firebase.model.PushToken
import com.belvivia.moss.sdk.model.res.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("upsertUserProfile")
    suspend fun updateToken(@Body token: PushToken): ApiResponse<Any>

    @POST("deleteToken")
    suspend fun deleteToken(@Body token: PushToken): ApiResponse<Any>

    @POST("upsertMute")
    suspend fun mute(@Body mute: PushMute): ApiResponse<Any>

    @POST("pushMessage")
    suspend fun pushMessage(@Body message: PushMessage): ApiResponse<Any>

}
