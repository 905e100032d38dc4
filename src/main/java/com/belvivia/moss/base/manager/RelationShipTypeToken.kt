package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.belvivia.moss.sdk.util.TypeToken

/**
 * The subclass keeps the RelationShip type argument available at runtime.
 */
internal class RelationShipTypeToken : TypeToken<RelationShip>()
