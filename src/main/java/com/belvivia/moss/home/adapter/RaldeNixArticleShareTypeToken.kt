package com.belvivia.moss.home.adapter

import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Keeps the generic type of RaldeNixArticleShareInfo for deserialization.
 */
class RaldeNixArticleShareTypeToken : TypeToken<RaldeNixArticleShareInfo>()
