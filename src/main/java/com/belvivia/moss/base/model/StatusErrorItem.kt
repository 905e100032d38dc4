package com.belvivia.moss.base.model

/**
 * @param errorImageRes 错误图标
 * @param content 错误内容
 */
class StatusErrorItem(
    val errorImageRes: Int,
    val content: String
)
