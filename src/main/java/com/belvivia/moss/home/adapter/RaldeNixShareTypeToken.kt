package com.belvivia.moss.home.adapter

import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Keeps the generic type of RaldeNixShareInfo for deserialization.
 */
class RaldeNixShareTypeToken : TypeToken<RaldeNixShareInfo>()
