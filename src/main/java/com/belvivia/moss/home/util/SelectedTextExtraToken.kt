/*
 * TypeToken subclass whose type gives MessageExtra for parsers that need a full Type.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class SelectedTextExtraToken :TypeToken<MessageExtra>()
