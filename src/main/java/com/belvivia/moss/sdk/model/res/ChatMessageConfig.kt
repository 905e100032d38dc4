/*
 * Holds the chat limits and flags read from JSON through Moshi, with each snake_case key mapped to
 * a camelCase property by its @Json name.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

/**
 * Every property has a default, so an instance built with no arguments has 10 fold lines, 250
 * cached push events, an input limit of 16000, a 180 recall/edit limit, 1000 group members and
 * burn message forwarding off.
 */
class ChatMessageConfig(
    /**
     * 最大多少行折叠
     */
    @Json(name = "max_message_lines")
    val maxMessageLines: Int = 10,

    /**
     * 折叠显示多少行文字
     */
    @Json(name = "fold_message_lines")
    val foldMessageLines: Int = 10,

    /**
     * 推送事件缓存长度
     */
    @Json(name = "push_event_limit")
    val pushEventLimit: Int = 250,

    /**
     * 文本输入限制
     */
    @Json(name = "input_limit")
    val inputLimit: Int = 16000,

    /**
     * 文件缓存长度
     */
    @Json(name = "file_limit")
    val fileLimit: Int = 50,

    /**
     * 推送内容缓存长度
     */
    @Json(name = "push_content_limit")
    val pushContentLimit: Int = 30,

    /**
     * 压缩最低限制
     */
    @Json(name = "media_compress_lower_limit")
    val mediaCompressLowerLimit: Int = 100,

    /**
     * 单次批量拉取最大数量
     */
    @Json(name = "request_push_event_limit")
    val requestPushEventLimit: Int = 3600,

    /**
     * 编辑/撤回 时限
     */
    @Json(name = "recall_edit_time_limit")
    val recallEditTimeLimit: Int = 180,

    /**
     * 最大群成员限制上限
     */
    @Json(name = "max_group_memeber_limit")
    val maxGroupMemberLimit: Int = 1000,

    /**
     * 是否允许burn消息转发
     */
    @Json(name = "is_burn_msg_forward")
    val isBurnMsgForward: Boolean = false
)
