package home.ui

import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.util.TypeToken

/**
 * The subclass keeps TypeToken<RaldeNixShareInfo> as its generic superclass, which survives
 * erasure.
 */
class RaldeNixShareInfoTypeToken : TypeToken<RaldeNixShareInfo>()
