/*
 * Declares the deleted-event repository as a subscription callback over DeletedEvent values.
 */
package deletedevents

import com.belvivia.moss.sdk.model.schema.DeletedEvent
import base.SubscriptionCallback

interface DeletedEventRepository : SubscriptionCallback<DeletedEvent>
