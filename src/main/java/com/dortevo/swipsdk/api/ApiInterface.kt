/*
 * Declares the Retrofit endpoints for getting a token, listing domains and sending a report. Each
 * call suspends and returns a Response, so non-2xx statuses come back as values rather than
 * exceptions. getToken needs only a body, while getDomains and sendReport take the Authorization
 * value from the caller, who must obtain it first.
 */
package com.dortevo.swipsdk.api

import com.dortevo.swipsdk.api.model.DomainsResponse
import com.dortevo.swipsdk.api.model.ReportRequest
import com.dortevo.swipsdk.api.model.ReportResponse
import com.dortevo.swipsdk.api.model.TokenRequest
import com.dortevo.swipsdk.api.model.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiInterface {
    
    @Headers("Content-Type: application/json")
    @POST("auth/v1/token")
    suspend fun getToken(
        @Body tokenRequest: TokenRequest
    ): Response<TokenResponse>

    @GET("api/v1/domains")
    @Headers("Content-Type: application/json")
    suspend fun getDomains(
        @Header("Authorization") apiToken: String
    ): Response<DomainsResponse>

    @Headers("Content-Type: application/json")
    @POST("api/v1/report")
    suspend fun sendReport(
        @Header("Authorization") apiToken: String,
        @Body reportRequest: ReportRequest
    ): Response<ReportResponse>
    
}
