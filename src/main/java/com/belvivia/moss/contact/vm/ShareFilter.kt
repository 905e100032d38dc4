/*
 * True unless the action is one of three share actions; null yields true.
 */
package com.belvivia.moss.contact.vm

/**
 * 联系人选择过滤器
 */
fun isNotShareSource(selectAction: String?): Boolean {
    return selectAction != "group_member_share" &&
            selectAction != "contact_card_share" &&
            selectAction != "wallet_account"
}
