package app.repo.flow

import com.belvivia.moss.sdk.model.schema.DBServerMetadata
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.repo.DatabaseManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import dao.ServerMetadataDao
import dao.ServerMetadataEvent
import dao.BaseDao

class ServerMetadataRepo(
    val dao: ServerMetadataDao,
) : BaseRepo<ServerMetadata, ServerMetadataEvent>() {
    override fun getStore(): BaseDao<ServerMetadata, ServerMetadataEvent> = dao

    /** The stored entry [id] in language [lang], read on the calling thread; null when missing. */
    fun findNotForceUpdate(id: String, lang: String): ServerMetadata? =
        runSafely(ServerMetadataQuery(this, id, lang, 1)) as ServerMetadata?

    /** Every stored entry in language [lang]; null when the read fails. */
    fun getServerMetadata(lang: String): List<ServerMetadata>? = runSafely {
        DatabaseManager.getDatabase().getAllObjects(DBServerMetadata.allFields(), "server_metadata",
            DBServerMetadata.lang.eq(lang))
    }

    companion object{
        /**
         * A single shared repo with its own dao; RepoTask runs its branches inside this instance's
         * scope.
         */
        val instance = ServerMetadataRepo(ServerMetadataDao())

        /** The server's entries of [type] in language [lang], as search entries. */
        fun teamsFlow(type: String, lang: String): Flow<List<SearchContact>> = flow {
            val teams = DatabaseManager.getDatabase().getAllObjects(DBServerMetadata.allFields(), "server_metadata",
                DBServerMetadata.type.eq(type).and(DBServerMetadata.lang.eq(lang)))
            emit(teams.map { team -> SearchContact().apply { id = team.id; name = team.name; alias = "" } })
        }

        /** The entry [id] in language [lang], read on the calling thread. */
        fun getTeamByIdSync(id: String?, lang: String): ServerMetadata? =
            DatabaseManager.getDatabase().getFirstObject(DBServerMetadata.allFields(), "server_metadata",
                DBServerMetadata.id.eq(id).and(DBServerMetadata.lang.eq(lang)))
    }
}
