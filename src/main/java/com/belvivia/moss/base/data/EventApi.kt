/*
 * Fetches one page of team room messages with a Retrofit GET, wrapped by safeApiCall into a Flow
 * of TeamMessagesInfo.
 */
package com.belvivia.moss.base.data

import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.TeamMessagesInfo
import com.belvivia.moss.sdk.net.http.BaseRepository
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Messages of a team room, which the backend keeps: a page of at most limit messages, after the
 * message seq step when given, narrowed by filters when given.
 */
interface EventApiService {
    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so step and filters
     * are sent only when given; session_id carries the room id.
     */
    @GET("api/v1/team/messages")
    suspend fun queryEvents(
        @Query("limit") limit: Int,
        @Query("session_id") roomId: String,
        @Query("step") step: String?,
        @Query("filters") filters: String?,
    ): ApiResponse<TeamMessagesInfo>
}

object EventApi : BaseRepository<EventApiService>() {
    fun queryEvents(limit: Int, roomId: String, step: String?, filters: String?): Flow<TeamMessagesInfo> =
        safeApiCall { service().queryEvents(limit, roomId, step, filters) }
}
