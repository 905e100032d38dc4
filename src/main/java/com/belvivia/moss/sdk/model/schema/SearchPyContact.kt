/*
 * Inherits every SearchContact field, only naming a separate search_contact_py table.
 */
package com.belvivia.moss.sdk.model.schema

/**
 * 联系人实体拼音混合搜索表
 */
class SearchPyContact : SearchContact() {

    companion object {
        const val TABLE_NAME = "search_contact_py"
    }
}
