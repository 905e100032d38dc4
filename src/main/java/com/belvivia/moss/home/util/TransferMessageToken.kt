/*
 * TypeToken subclass whose type gives TransferMessage for parsers that need a full Type.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.TransferMessage
import com.belvivia.moss.sdk.util.TypeToken

class TransferMessageToken : TypeToken<TransferMessage>()
