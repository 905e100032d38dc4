/*
 * Collects a user's metadata and publishes the outcome on the view model's event flow. A present
 * record becomes a success state holding MetaDataExternalInfo built from its alias and remark plus
 * the member list fixed at construction, and null becomes a not-found error.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class MetadataExternalInfoCollector(
    private val scope: CoroutineScope,
    private val vm: BaseContactApplyAndExternalInfoVM,
    private val members: List<String>,
) : FlowCollector<UserMetadata?> {
    override suspend fun emit(value: UserMetadata?) {
        if (value != null) {
            val metaData = MetaDataExternalInfo(
                alias = value.alias.orEmpty(),
                remark = value.remark.orEmpty(),
                members = members,
            )
            vm.eventFlow.emit(UiState.Success(metaData))
        } else {
            vm.eventFlow.emit(UiState.Error(DBError.NotFoundError()))
        }
    }
}
