/*
 * Row type for group_apply: an id, the applicant's pubkey and a creation time.
 */
package com.belvivia.moss.sdk.model.schema

class GroupApply {
    companion object {
        const val TABLE_NAME = "group_apply"
    }

    var id: String? = null

    //申请人 pubkey
    var pubkey: String? = null

    var createdAt: Long = 0
}
