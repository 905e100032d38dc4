/*
 * Group management screen routed at "/manage". It sets the toolbar and row labels, starts a
 * data-load job in lifecycleScope, and seeds the view model's UI state with the group that
 * GroupMetadataRepo holds for groupId. The join-request row routes to the contact selector with
 * the same group id.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.app.android.R
import com.belvivia.moss.contact.group.vm.GroupMetadataVM
import com.belvivia.moss.sdk.model.UiState
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import app.binding.contact.GroupManageBinding
import kotlinx.coroutines.launch
import app.repo.flow.GroupMetadataRepo
import app.viewmodel.extrasViewModelDelegate

@RouterAnno(path = "/manage")
class GroupManageActivity : BaseActivity<GroupMetadataVM, GroupManageBinding>() {
    /**
     * Filled from the "groupId" extra by GroupManageActivity_Inject; may stay null.
     */
    @AttrValueAutowiredAnno
    var groupId: String? = null

    override fun inflateBinding(): GroupManageBinding = GroupManageBinding.inflate(layoutInflater, null, false)

    /**
     * The view model comes from extrasViewModelDelegate, using a store provider that wraps this
     * activity.
     */
    override fun createViewModel(): GroupMetadataVM =
        extrasViewModelDelegate(GroupMetadataVM::class, GroupManageViewModelStoreProvider(GroupManageActivityProvider(this))).value

    override fun setupViews() {
        binding.toolbar.setupBackTitle(R.string.group_manage_group_title, true) { finish() }
        binding.allowShareTitle.setText(R.string.group_manage_group_allow_sharing)
        binding.allowShareDesc.setText(R.string.group_manage_sharing_desc)
        binding.joinRequest.setText(R.string.group_select_join_request_title)
        binding.disband.setText(R.string.group_manage_disband)

        // The load job is tied to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { GroupManageLoadDataJob(this@GroupManageActivity).loadData() }
        binding.joinRequest.setOnClickListener { startJoinRequestSelect(this) }
        // When groupId is null or queryGroup returns null, the UI state is left as it was;
        // otherwise it becomes Success with the found group.
        groupId?.let { GroupMetadataRepo.getInstance().queryGroup(it) }?.also {
            viewModel.mutableUiState.value = UiState.Success(it)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Passes activity.groupId even when it is null; forward() starts navigation without
         * waiting for a result.
         */
        @JvmStatic
        fun startJoinRequestSelect(activity: GroupManageActivity) {
            Router.with(activity)
                .host("contact")
                .path("/select")
                .putInt("type", 3)
                .putString("selectAction", "group_join_request")
                .putString("groupId", activity.groupId)
                .forward()
        }
    }
}
