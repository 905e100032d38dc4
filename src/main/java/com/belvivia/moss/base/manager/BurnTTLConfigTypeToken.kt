package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.sdk.util.TypeToken

/**
 * TypeToken helper for BurnTTLConfig.
 */
class BurnTTLConfigTypeToken : TypeToken<BurnTTLConfig>()
