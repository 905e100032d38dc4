/*
 * Sends a relay filter query as the body of a POST and exposes the matched events as a Flow of
 * Event lists through safeApiCall.
 */
package com.belvivia.moss.base.data

import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.FetchEventsRequest
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.nostr.model.Event
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's relay query: the stored events that match the filters, as a relay would answer a
 * REQ up to its EOSE.
 */
interface RelayApiService {
    /**
     * The filters travel in the request body, so no query parameters are set.
     */
    @POST("api/v1/relay/events")
    suspend fun fetchEvents(@Body request: FetchEventsRequest): ApiResponse<List<Event>>
}

object RelayApi : BaseRepository<RelayApiService>() {
    fun fetchEvents(request: FetchEventsRequest): Flow<List<Event>> =
        safeApiCall { service().fetchEvents(request) }
}
