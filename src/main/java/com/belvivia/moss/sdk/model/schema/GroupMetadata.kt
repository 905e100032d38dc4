/*
 * Holds one group's stored row for the group_metadata table as mutable fields, plus two read
 * helpers: a display name that prefers the local remark, and the notice text parsed from JSON.
 */
package com.belvivia.moss.sdk.model.schema

import com.belvivia.moss.sdk.nostr.model.GroupNotice
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil

open class GroupMetadata {

    /**唯一主键*/
    var id: String? = null

    /**群名*/
    var name: String? = null

    /**备注名*/
    var remark: String? = null

    /**群主*/
    var owner: String? = null

    /**网关签名*/
    var adminKey: String? = null

    /**创建时间*/
    var createdAt: Long = 0

    /**公告*/
    var notice: String? = null

    /**公告更新时间*/
    var noticeTime: Long = 0

    /**提到我更新时间*/
    var mentionTime: Long = 0

    /**申请加群更新时间*/
    var requestTime: Long = 0

    /**群头像*/
    var picture: String? = null

    /**管理员签名*/
    var adminSig: String? = null

    var seed: String? = null

    /**显示群成员昵称*/
    var onScreenNames: Boolean = false

    /**保存到通讯录*/
    var saveToContacts: Boolean = false

    /**加群必须审核*/
    var requiresReview: Boolean = false

    /**是否解散*/
    var disbanded: Boolean = false

    /**
     * Returns remark when it is non-null and non-empty, else name, which may itself be null; for
     * example remark "" and name "Team" yields "Team".
     */
    fun groupName(): String? {
        return if (remark.isNullOrEmpty()) {
            this.name
        } else {
            this.remark
        }
    }

    /**
     * Decodes notice as GroupNotice JSON through the shared Moshi builder; a null or empty notice
     * gives null, and a parse exception is logged with L.e and also gives null instead of reaching
     * the caller.
     */
    fun groupNotice(): GroupNotice? {
        return try {
            if (this.notice.isNullOrEmpty())
                return null
            notice?.let {
                return try {
                    MoshiUtil.moshiBuild.adapter<GroupNotice>(GroupNotice::class.java)
                        .fromJson(it)
                } catch (ex: Exception) {
                    L.e(ex)
                    null
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        const val TABLE_NAME = "group_metadata"
    }
}
