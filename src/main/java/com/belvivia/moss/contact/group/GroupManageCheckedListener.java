/*
 * Turns a switch toggle on the group management screen into a group setting update. The new
 * checked state is wrapped in a GroupSettingUpdater and sent through the shared
 * ChatEventProcessor, together with the current user's id and the screen's group id.
 */
package com.belvivia.moss.contact.group;

import android.widget.CompoundButton;

import com.belvivia.moss.base.manager.ChatEventProcessor;
import com.belvivia.moss.base.manager.UserProfileManager;
import com.belvivia.moss.contact.group.vm.GroupMetadataVM;
import com.belvivia.moss.contact.group.vm.GroupSettingUpdater;
import com.belvivia.moss.sdk.model.req.account.User;

public final class GroupManageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupManageActivity sourceCls;

    public GroupManageCheckedListener(GroupManageActivity groupManageActivity) {
        this.sourceCls = groupManageActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        GroupManageActivity groupManageActivity = this.sourceCls;
        GroupMetadataVM viewModel = (GroupMetadataVM) groupManageActivity.getViewModel();
        String groupId = groupManageActivity.getGroupId();
        // Without a group id there is nothing to update, so the toggle is ignored and no setting
        // change is sent.
        if (groupId == null) {
            return;
        }
        ChatEventProcessor chatEventProcessor = ChatEventProcessor.INSTANCE;
        User currentUser = UserProfileManager.getCurrentUser();
        // The updater is built with selector 0 and the new checked state z, so checking sends true
        // and unchecking sends false.
        chatEventProcessor.updateGroupSetting(UserProfileManager.getUserId(), groupId, new GroupSettingUpdater(z, 0));
    }
}
