package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Carries the RaldeNixShareInfo type for TypeToken-based parsing.
 */
class RaldeNixShareInfoToken : TypeToken<RaldeNixShareInfo>()
