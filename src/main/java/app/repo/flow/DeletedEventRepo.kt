/*
 * Binds DeletedEvent rows to BaseRepo through one shared instance, whose
 * DeletedEventRepositoryImpl is the store getStore returns.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.DeletedEvent
import dao.BaseDao
import deletedevents.DeletedEventRepository
import deletedevents.DeletedEventRepositoryImpl

class DeletedEventRepo(val dataSource: DeletedEventRepositoryImpl) : BaseRepo<DeletedEvent, DeletedEventRepository>() {
    companion object{
        val instance = DeletedEventRepo(DeletedEventRepositoryImpl())
    }

    override fun getStore(): BaseDao<DeletedEvent, DeletedEventRepository> {
        return dataSource
    }

}
