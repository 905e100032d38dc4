package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.ShareGroup
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Carries the ShareGroup generic type for TypeToken-based parsing.
 */
class ShareGroupTypeToken : TypeToken<ShareGroup>()
