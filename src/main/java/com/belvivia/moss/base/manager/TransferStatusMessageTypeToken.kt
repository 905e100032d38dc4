package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.TransferStatusMessage
import com.belvivia.moss.sdk.util.TypeToken

/**
 * TypeToken helper for TransferStatusMessage.
 */
class TransferStatusMessageTypeToken : TypeToken<TransferStatusMessage>()
