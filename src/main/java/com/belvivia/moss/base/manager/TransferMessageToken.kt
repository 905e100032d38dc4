/*
 * A TypeToken subclass that fixes its type argument to TransferMessage.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.TransferMessage
import com.belvivia.moss.sdk.util.TypeToken

class TransferMessageToken : TypeToken<TransferMessage>()
