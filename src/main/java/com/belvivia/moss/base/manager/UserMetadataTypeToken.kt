package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.util.TypeToken

/**
 * 用于解析用户元数据
 */
class UserMetadataTypeToken : TypeToken<UserMetadata?>()
