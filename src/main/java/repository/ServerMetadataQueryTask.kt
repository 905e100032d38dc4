/*
 * Wraps one database lookup in a no-argument function that a caller runs later to get the server
 * metadata entry matching a type and a language.
 */
package repository

import app.repo.flow.ServerMetadataRepo
import com.belvivia.moss.sdk.model.schema.DBServerMetadata
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.repo.DatabaseManager

/**
 * Reads the server's stored entry of [type] (a ConversationRoomType value, as text) in language
 * [lang]: the first one, or null when none is stored. Run it through BaseRepo.runSafely.
 */
class ServerMetadataQueryTask(
    private val repo: ServerMetadataRepo.Companion,
    private val type: String,
    private val lang: String,
) : () -> ServerMetadata? {
    /**
     * The two conditions are joined with AND, so an entry must match type and lang together.
     */
    override fun invoke(): ServerMetadata? =
        DatabaseManager.getDatabase().getFirstObject(DBServerMetadata.allFields(), "server_metadata",
            DBServerMetadata.type.eq(type).and(DBServerMetadata.lang.eq(lang)))
}
