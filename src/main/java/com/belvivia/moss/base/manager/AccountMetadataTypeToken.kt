/*
 * Gives `TypeToken` a concrete subclass whose type argument is `AccountMetadata`.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.sdk.util.TypeToken

class AccountMetadataTypeToken: TypeToken<AccountMetadata>()
