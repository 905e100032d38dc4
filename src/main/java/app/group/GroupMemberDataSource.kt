/*
 * Subscription callback type for GroupMember changes, implemented by GroupMemberDao.
 */
package app.group

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.GroupMember

interface GroupMemberDataSource : SubscriptionCallback<GroupMember>
