package app.repo.flow

import com.belvivia.moss.sdk.model.schema.ServerMetadata
import dao.ServerMetadataDao
import dao.ServerMetadataEvent
import dao.BaseDao

class ServerMetadataRepo(
    val dao: ServerMetadataDao,
) : BaseRepo<ServerMetadata, ServerMetadataEvent>() {
    override fun getStore(): BaseDao<ServerMetadata, ServerMetadataEvent> = dao

    companion object{
        /**
         * A single shared repo with its own dao; RepoTask runs its branches inside this instance's
         * scope.
         */
        val instance = ServerMetadataRepo(ServerMetadataDao())
    }
}
