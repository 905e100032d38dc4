package com.belvivia.moss.sdk.model.schema

/**
 * 联系人实体，本地使用 alias 属性可自定义
 */
open class SearchContact {

    /**
     * The id defaults to an empty string, not null.
     */
    var id: String? = ""

    /**
     * 类型：1.联系人 2.群组 3.群成员 4.黑名单联系人 5.团队
     */
    var type: Int = 0

    /**联系人别名*/
    var alias: String? = null

    /**搜索字段，根据“类型”，这里可以是：群名、联系人名称*/
    var name: String? = null

    /**type 为群成员时，添加上群 id，其他情况无用*/
    var groupId: String? = null

    /**type 为群成员时，添加上群名片，其他情况无用*/
    var groupAlias: String? = null

    companion object {
        const val TABLE_NAME = "search_contact"

        /**
         * These codes are the values for the type field, matching its comment above.
         */
        const val TYPE_CONTACT = 1
        const val TYPE_GROUP = 2
        const val TYPE_GROUP_MEMBER = 3
        const val TYPE_BLOCK = 4
        const val TYPE_TEAM = 5
    }
}
