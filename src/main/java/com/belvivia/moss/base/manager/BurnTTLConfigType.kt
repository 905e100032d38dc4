/*
 * Captures BurnTTLConfig as a TypeToken subclass so its full type can be read.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.sdk.util.TypeToken

class BurnTTLConfigType : TypeToken<BurnTTLConfig>()
