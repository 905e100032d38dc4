/*
 * GroupBaseVM typed to GroupMetadata, with no members of its own.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.model.schema.GroupMetadata

class GroupMetadataVM : GroupBaseVM<GroupMetadata>() {

}
