/*
 * Declares a Retrofit interface with two suspending POST calls under api/v1/dismsg. One sends a
 * BurnOpenReq and the other a BurnStatusReq, and both decode an ApiResponse wrapping BurnRes.
 */
package com.belvivia.moss.base.data

import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.model.req.BurnStatusReq
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.BurnRes
import retrofit2.http.Body
import retrofit2.http.POST

interface BurnApiService {


    // 焚毁消息开启
    @POST("api/v1/dismsg/open")
    suspend fun burnOpen(
        @Body body: BurnOpenReq
    ): ApiResponse<BurnRes>

    // 焚毁消息状态查询
    @POST("api/v1/dismsg/status")
    suspend fun burnStatus(
        @Body body: BurnStatusReq
    ): ApiResponse<BurnRes>
}
