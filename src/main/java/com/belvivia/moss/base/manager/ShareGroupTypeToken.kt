package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.ShareGroup
import com.belvivia.moss.sdk.util.TypeToken

/**
 * The subclass keeps the ShareGroup type argument available at runtime for deserialization.
 */
internal class ShareGroupTypeToken : TypeToken<ShareGroup>()
