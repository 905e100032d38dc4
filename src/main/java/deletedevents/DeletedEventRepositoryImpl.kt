/*
 * Implements DeletedEventRepository with no body of its own, taking its behaviour from BaseDao.
 */
package deletedevents

import com.belvivia.moss.sdk.model.schema.DeletedEvent
import dao.BaseDao

class DeletedEventRepositoryImpl :
    BaseDao<DeletedEvent, DeletedEventRepository>(), DeletedEventRepository
