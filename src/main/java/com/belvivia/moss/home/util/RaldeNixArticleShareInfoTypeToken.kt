package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Keeps the generic type so RaldeNixArticleShareInfo can be deserialized.
 */
class RaldeNixArticleShareInfoTypeToken : TypeToken<RaldeNixArticleShareInfo>()
