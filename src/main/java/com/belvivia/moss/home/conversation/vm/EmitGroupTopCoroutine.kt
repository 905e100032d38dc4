/*
 * Loads group metadata and emits the group's top-bar state for the conversation screen. The
 * metadata sets vm.title. A second lookup, made only when the current user is not the owner,
 * decides whether the group notice is shown. A third lookup chooses between two paths. One
 * collects GroupApplyPendingFlow on the IO dispatcher through GroupTopCollector. The other emits a
 * success state directly with a count of 0. Both paths send the same Triple shape to
 * vm.mutableEvents.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.home.model.GroupCallTop
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import app.repo.flow.BaseRepo
import app.repo.flow.GroupApplyPendingFlow
import app.repo.flow.GroupApplyRepo
import app.repo.flow.GroupMetadataAction
import app.repo.flow.GroupMetadataRepo

internal class EmitGroupTopCoroutine(
    private val vm: ConversationVM,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val metadata = BaseRepo.runSafely(
            GroupMetadataAction(
                GroupMetadataRepo.instance,
                vm.pubkey,
                3
            )
        ) as GroupMetadataDto?
        metadata?.let { vm.title.value = it.groupName().orEmpty() to " (${it.count})" }
        val currentUser = UserProfileManager.getCurrentUser()
        var hasRecords = false
        // The owner skips this lookup, so hasRecords stays false and the notice is blank for them.
        // With null metadata the lookup still runs unless the current user's pubkey is also null.
        if (metadata?.owner != currentUser?.pubkey) {
            hasRecords = BaseRepo.runSafely(
                GroupMetadataAction(
                    vm.pubkey,
                    GroupMetadataRepo.instance,
                    2
                )
            ) != null
        }
        val list = BaseRepo.runSafely(
            GroupMetadataAction(
                vm.pubkey,
                GroupMetadataRepo.instance,
                4
            )
        )
        val hasItems = list != null
        // The notice is empty unless hasRecords is true and metadata was loaded; a missing notice
        // content also gives an empty string.
        val groupNotice =
            if (!hasRecords || metadata == null) "" else metadata.groupNotice()?.content ?: ""
        if (hasItems) {
            // The pending-apply query runs on Dispatchers.IO, and database exceptions caught by
            // catchDBException are logged through L.d.
            flow<List<ContactItemDto>> {
                GroupApplyPendingFlow(
                    GroupApplyRepo.instance,
                    vm.pubkey
                )(this)
            }
                .flowOn(Dispatchers.IO)
                .catchDBException { L.d(it) }
                .collect(
                    GroupTopCollector<Any?>(
                        vm = vm,
                        notice = groupNotice
                    )
                )
        } else {
            // This has the same payload shape GroupTopCollector emits, with 0 standing in for the
            // list size.
            vm.mutableEvents.emit(
                UiState.Success(
                    Triple(vm.page, listOf(vm.groupCallTop ?: GroupCallTop(), 0, groupNotice), 1)
                )
            )
        }
    }
}
