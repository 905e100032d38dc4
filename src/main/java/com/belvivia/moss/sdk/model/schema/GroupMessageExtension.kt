/*
 * Row type for group_msg_ext, linking a rumorId to a wrapper private key and a gift-wrapper id.
 */
package com.belvivia.moss.sdk.model.schema

class GroupMessageExtension {
    companion object {
        const val TABLE_NAME = "group_msg_ext"
    }

    var rumorId: String? = null


    var wrapperPrivateKey: String? = null

    var giftWrapperId: String? = null
}
