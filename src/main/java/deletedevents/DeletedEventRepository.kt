package deletedevents

import com.belvivia.moss.sdk.model.schema.DeletedEvent
import t8.SubscriptionCallback

/**
 * Adds no members; it only fixes the subscription callback type to DeletedEvent.
 */
interface DeletedEventRepository : SubscriptionCallback<DeletedEvent>
