package home.ui

import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * The subclass keeps TypeToken<RaldeNixArticleShareInfo> as its generic superclass, surviving
 * erasure.
 */
class RaldeNixArticleShareInfoTypeToken : TypeToken<RaldeNixArticleShareInfo>()
