package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.GroupGenkeyUpgrade
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Type token for deserializing GroupGenkeyUpgrade.
 */
class GroupGenkeyUpgradeTypeToken : TypeToken<GroupGenkeyUpgrade>()
