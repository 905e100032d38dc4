/*
 * Declares Retrofit suspend calls that POST a JSON body to two API paths, one sending a
 * BurnConfigReq and the other a Report.
 */
package com.belvivia.moss.home.data

import com.belvivia.moss.home.model.Report
import com.belvivia.moss.sdk.model.req.BurnConfigReq
import com.belvivia.moss.sdk.model.res.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("/api/v1/ephemeral")
    suspend fun burnConfig(@Body body: BurnConfigReq): ApiResponse<Any>?


    @POST("/api/v1/submitSpamReport")
    suspend fun report(@Body body: Report): ApiResponse<Any>?

}
