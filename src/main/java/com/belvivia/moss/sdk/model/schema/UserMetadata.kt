/*
 * Profile row for the user_metadata table, keyed by pubkey, with getters that work out a display
 * label and an npub string on each read instead of storing them.
 */
package com.belvivia.moss.sdk.model.schema

import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils

open class UserMetadata {

    /**注册公钥唯一主键*/
    var pubkey: String? = null

    /**remark备注名，用于列表显示*/
    var remark: String? = null

    /**别名*/
    var alias: String? = null

    /**地址*/
    var location: String? = null

    /**大图像*/
    var banner: String? = null

    /**昵称*/
    var displayName: String? = null

    /**性别*/
    var gender: String? = null

    /**名称*/
    var name: String? = null

    /**网址*/
    var website: String? = null

    /**头像*/
    var picture: String? = null

    /**简介*/
    var about: String? = null

    /*** 是否已经删除，1 已删除, 0 正常*/
    var deleted: Boolean = false

    /**账号创建时间*/
    var createdAt: Long = 0


    /*** 上次刷新时间*/
    var lastFetchAt: Long = 0

    /**
     * A non-empty alias wins; otherwise realName is used, so alias "Bo" beats displayName "Bob".
     */
    val showName: String get() {
        return if (alias.isNullOrEmpty()) {
            realName
        } else {
            this.alias.toString()
        }
    }

    /**
     * Checks displayName, then name, each only if non-null and non-empty, and otherwise shortens
     * pubkey through EncodingUtils.
     */
    val realName: String get() {
        return when {
            !displayName.isNullOrEmpty() -> {
                this.displayName.toString()
            }
            !name.isNullOrEmpty() -> {
                this.name.toString()
            }
            else -> {
                EncodingUtils.pubkeyShortKey(pubkey)
            }
        }
    }

    /**
     * Encodes a non-null pubkey with EncodingUtils.hexToNpub; a null pubkey gives an empty string.
     */
    val npub: String get() {
        return pubkey?.let { EncodingUtils.hexToNpub(it) } ?: ""
    }

    companion object {
        const val TABLE_NAME = "user_metadata"
    }
}
