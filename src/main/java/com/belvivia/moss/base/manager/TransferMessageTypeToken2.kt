/*
 * Concrete TypeToken subclass that fixes TransferMessage as its type argument.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.TransferMessage
import com.belvivia.moss.sdk.util.TypeToken

class TransferMessageTypeToken2 : TypeToken<TransferMessage>()
