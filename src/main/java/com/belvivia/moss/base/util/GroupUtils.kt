/*
 * Offers a static entry point for removing group members, which forwards to
 * removeGroupMembersChecked.
 */
package com.belvivia.moss.base.util

/** Takes members out of a group (and re-keys it for the members that stay). */
object GroupUtils {
    @JvmStatic
    fun removeMembers(groupId: String?, pubkeys: Array<String>, onSuccess: (() -> Unit)?) {
        removeGroupMembersChecked(groupId, pubkeys, onSuccess)
    }
}
