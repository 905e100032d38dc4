/*
 * Declares Retrofit suspend calls to the backend; each returns an ApiResponse wrapper and must be
 * called from a coroutine.
 */
package com.belvivia.moss.base.team

import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.TeamMessagesInfo
import com.belvivia.moss.sdk.model.res.TeamProfileInfo
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend routes of the team (official service) room: its profile in every language, and a
 * page of its messages that match a keyword.
 */
interface ApiService {
    @GET("api/v1/team/profile")
    suspend fun teamProfile(): ApiResponse<TeamProfileInfo>

    /**
     * Every argument becomes a URL query parameter that Retrofit encodes; offset is sent as a
     * string, not a number.
     */
    @GET("api/v1/team/messages/search")
    suspend fun teamMessages(
        @Query("session_id") teamId: String,
        @Query("query") query: String,
        @Query("page_size") pageSize: Int,
        @Query("offset") offset: String,
    ): ApiResponse<TeamMessagesInfo>
}
