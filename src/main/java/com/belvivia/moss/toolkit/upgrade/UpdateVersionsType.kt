package com.belvivia.moss.toolkit.upgrade

import com.belvivia.moss.sdk.util.TypeToken

/**
 * 记录弹窗次数
 */
class UpdateVersionsType : TypeToken<MutableMap<String, Int>>()
