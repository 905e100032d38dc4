/*
 * Casts the activity's view model to GroupMetadataVM and collects its uiState into a
 * GroupManageStateCollector for that activity.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.contact.group.vm.GroupMetadataVM

class GroupManageLoadCollector(
    private val activity: GroupManageActivity
){

    suspend fun collectState(){
        val groupManageVM  = activity.viewModel as GroupMetadataVM
        groupManageVM.uiState.collect(GroupManageStateCollector(activity))
    }
}
