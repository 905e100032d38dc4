/*
 * Plain data record for one row of the server_metadata table: identity, name, name colour,
 * language, avatar and description, plus creation and update timestamps as Long fields defaulting
 * to 0.
 */
package com.belvivia.moss.sdk.model.schema

class ServerMetadata {

    /**唯一主键*/
    var id: String? = null

    /**名称*/
    var name: String? = null

    var nameLatin: String? = null

    /**名称背景颜色*/
    var nameColor: String? = null

    /**多语言*/
    var lang: String? = null

    /**图像*/
    var avatarUrl: String? = null

    /**描述*/
    var description: String? = null

    /**本地类型，empty 已加入的，search 搜索到的*/
    var type: String? = null

    /**服务器创建时间*/
    var createdAt: Long = 0

    /**最后访问时间与网关的时间*/
    var updatedAt: Long = 0

    companion object {
        const val TABLE_NAME = "server_metadata"
    }
}
