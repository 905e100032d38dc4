package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Captures the generic type RaldeNixArticleShareInfo so it survives erasure during
 * deserialization.
 */
class RaldeNixArticleShareInfoTypeToken: TypeToken<RaldeNixArticleShareInfo>()
