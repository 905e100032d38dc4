/*
 * Row type for group_key: a key pair whose integer type defaults to GroupKeyType.NORMAL's value.
 */
package com.belvivia.moss.sdk.model.schema

import com.belvivia.moss.sdk.nostr.model.GroupKeyType

class GroupKey {
    companion object {
        const val TABLE_NAME = "group_key"
    }

    var id: String? = null

    var pubkey: String? = null

    var privkey: String? = null

    var type: Int = GroupKeyType.NORMAL.value

    var createdAt: Long = 0
}
