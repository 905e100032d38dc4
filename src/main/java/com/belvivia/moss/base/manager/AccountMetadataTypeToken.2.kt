package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Captures the AccountMetadata type for deserialization at runtime.
 */
class AccountMetadataTypeToken : TypeToken<AccountMetadata>()
