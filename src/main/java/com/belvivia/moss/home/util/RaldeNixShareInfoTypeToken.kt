package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Keeps the generic type so RaldeNixShareInfo can be deserialized.
 */
class RaldeNixShareInfoTypeToken : TypeToken<RaldeNixShareInfo>()
