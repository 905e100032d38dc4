package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Carries the RaldeNixArticleShareInfo type for TypeToken-based parsing.
 */
class RaldeNixArticleShareInfoToken : TypeToken<RaldeNixArticleShareInfo>()
