/*
 * Wraps the two burn calls of BurnApiService as Flows through safeApiCall. Each request object is
 * passed through unchanged, and both calls answer with the backend's BurnRes.
 */
package com.belvivia.moss.base.data

import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.model.req.BurnStatusReq
import com.belvivia.moss.sdk.model.res.BurnRes
import com.belvivia.moss.sdk.net.http.BaseRepository
import kotlinx.coroutines.flow.Flow

/**
 * Burn-after-read on the backend: opening burn messages starts their countdown, and the status
 * query tells how far they are.
 */
object BurnApi : BaseRepository<BurnApiService>() {
    fun burnOpen(req: BurnOpenReq): Flow<BurnRes> = safeApiCall { service().burnOpen(req) }

    fun queryBurnStatus(req: BurnStatusReq): Flow<BurnRes> = safeApiCall { service().burnStatus(req) }
}
