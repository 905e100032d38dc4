/*
 * Casts the members activity's view model to GroupMemberVM and collects its events flow through a
 * GroupMembersFlowCollector that feeds the given ProfileSelection.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.contact.group.vm.GroupMemberVM
import profile.ProfileSelection

class GroupMembersLoadCollector(
    private val activity: GroupMembersActivity,
    private val adapter: ProfileSelection
) {

    suspend  fun collectState() {
        val groupManageVM = activity.viewModel as GroupMemberVM
        groupManageVM.events.collect( GroupMembersFlowCollector(adapter = adapter))
    }
}
