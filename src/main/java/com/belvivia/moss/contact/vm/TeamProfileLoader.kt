/*
 * Loads server metadata for the team room type and publishes it on the profile view model's
 * relationship state. The query runs through BaseRepo.runSafely with the exported language and a 0
 * argument. A non-null result is emitted as success and null as a not-found error.
 */
package com.belvivia.moss.contact.vm

import app.repo.flow.BaseRepo
import app.repo.flow.ServerMetadataQuery
import app.repo.flow.ServerMetadataRepo
import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.Language
import kotlinx.coroutines.CoroutineScope

internal class TeamProfileLoader(private val vm: ContactProfileVM) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = BaseRepo.runSafely(
            ServerMetadataQuery(
                ServerMetadataRepo.instance,
                ConversationRoomType.TEAM.value.toString(),
                Language.exportLanguage,
                0
            )
        )
        if (result != null) {
            vm.relationshipState.emit(UiState.Success(result))
        } else {
            vm.relationshipState.emit(UiState.Error<Any>(DBError.NotFoundError()))
        }
    }
}
