package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.TransferMessage
import com.belvivia.moss.sdk.util.TypeToken

/**
 * TypeToken helper for TransferMessage.
 */
class TransferMessageTypeToken : TypeToken<TransferMessage>()
