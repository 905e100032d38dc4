package com.belvivia.moss.home.adapter

import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Keeps the RaldeNixArticleShareInfo type at runtime for deserialization.
 */
class RaldeNixArticleShareInfoType2 : TypeToken<RaldeNixArticleShareInfo>()
