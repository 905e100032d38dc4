package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * The subclass keeps RaldeNixShareInfo as a type argument that can be read at runtime.
 */
class RaldeNixShareInfoToken : TypeToken<RaldeNixShareInfo>()
