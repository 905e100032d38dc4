package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.GroupMemberAlias
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Type token for deserializing GroupMemberAlias.
 */
class GroupMemberAliasTypeToken : TypeToken<GroupMemberAlias>()
