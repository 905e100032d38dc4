/*
 * GroupBaseVM typed to GroupNotice, with no members of its own.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.nostr.model.GroupNotice

class GroupNoticeVM: GroupBaseVM<GroupNotice>() {
    
}
