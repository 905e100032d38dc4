package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Keeps the BurnOpenReq type for reading stored burn-open tasks back.
 */
class BurnOpenReqToken : TypeToken<BurnOpenReq>()
