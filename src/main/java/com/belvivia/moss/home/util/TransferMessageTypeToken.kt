/*
 * Subclassing keeps TransferMessage as the token's type at runtime.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.TransferMessage
import com.belvivia.moss.sdk.util.TypeToken

class TransferMessageTypeToken : TypeToken<TransferMessage>()
