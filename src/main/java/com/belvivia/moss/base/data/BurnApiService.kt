package com.belvivia.moss.base.data

import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.model.req.BurnStatusReq
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.BurnRes
import vh.a_2
import vh.o_2

/**
 * Both calls are suspend functions that send the request object as the body.
 */
interface BurnApiService {


    // 焚毁消息开启
    @o_2("api/v1/dismsg/open")
    suspend fun burnOpen(
        @a_2 body: BurnOpenReq
    ): ApiResponse<BurnRes>

    // 焚毁消息状态查询
    @o_2("api/v1/dismsg/status")
    suspend fun burnStatus(
        @a_2 body: BurnStatusReq
    ): ApiResponse<BurnRes>
}
