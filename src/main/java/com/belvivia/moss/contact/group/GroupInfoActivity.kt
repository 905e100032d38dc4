/*
 * Drives one group screen whose mode comes from the routed action extra: creating a group, editing
 * its name and avatar, editing a personal remark, editing the user's alias inside the group, or,
 * for any other action including none, checking a join request. The autowired fields are the
 * launch inputs, copied from the route extras by GroupInfoActivity_Inject, and initViews reads
 * them once to choose which layouts are visible and what is prefilled. Results come back as
 * view-model flows collected in lifecycleScope: a true save result or a true join state finishes
 * the activity, while a false join state swaps in an error view.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.base.util.applyInputFilters
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadGroupImage
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.base.util.show
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.spannable.span.HighlightSpan
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.contact.group.vm.GroupInfoVM
import com.belvivia.moss.sdk.model.getStr
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import app.binding.contact.GroupInfoBinding
import app.state2.SharedListHolder
import kotlinx.coroutines.launch
import android.text.method.LinkMovementMethod
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import com.drake.spannable.setSpan
import app.viewmodel.extrasViewModelDelegate

/**
 * Reached through the /info route with group_info_interceptor named on it; the class and its
 * fields are open, so a subclass can override any input.
 */
@RouterAnno(path = "/info", interceptorNames = ["group_info_interceptor"])
open class GroupInfoActivity : BaseActivity<GroupInfoVM, GroupInfoBinding>() {

    companion object {
        /**
         * Zero default for createdAt, so a launch without that extra passes 0 on to
         * sendGroupRequest in the join branch.
         */
        const val DEFAULT_VALUE=0
        const val DEFAULT_FLAG = 0
    }

    override fun createBinding() = GroupInfoBinding.inflate(layoutInflater)


    /**
     * Defaults to an empty array rather than null, so the field never needs a null check even when
     * the extra is missing.
     */
    @AttrValueAutowiredAnno
    open var pubkeys: Array<String> = emptyArray()

    /**
     * Nullable; every lookup below goes through groupId?.let, so a missing id skips the repository
     * query and leaves the prefilled views empty.
     */
    @AttrValueAutowiredAnno
    open var groupId: String?= null

    /**
     * Selects the mode: create, update_name, update_remark and update_alias each have a branch in
     * initViews, and any other value, null included, falls to the join-check branch.
     */
    @AttrValueAutowiredAnno
    open var action: String?= null

    @AttrValueAutowiredAnno
    open var adminPubkey: String ?= null

    /**
     * Shown as the group name in the join-check branch only; the other modes read names from the
     * repositories.
     */
    @AttrValueAutowiredAnno
    open var name: String ?= null

    @AttrValueAutowiredAnno
    open var picture: String ?= null

    /**
     * Together with sharedPubkey and sig, passed unchanged to viewModel.sendGroupRequest when the
     * join-check branch runs.
     */
    @AttrValueAutowiredAnno
    open var createdAt:Long = DEFAULT_VALUE.toLong()

    @AttrValueAutowiredAnno
    open var sharedPubkey: String ?= null

    @AttrValueAutowiredAnno
    open var sig :String ?= null


    override fun initViews() {
        // Registers this screen in the shared list; onDestroy removes it, so the entry lives only
        // as long as the activity.
        SharedListHolder.items.add(this)
        // Observation starts before any mode branch runs, so groupId may still be null here.
        viewModel.observeGroup(this, groupId, GroupInfoInvoker(this, 1))

        binding.createGroupToolbar.setupBackTitle("", {
                finish()

        }, false)
        binding.createGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Confirm is enabled only while the name field is non-empty: clearing it to ""
            // disables the button and typing "a" enables it again. Because setText also fires this
            // callback, prefilling a name in update_name sets the button state too.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val name = binding.createGroupName.getText().toString()
                if (TextUtils.isEmpty(name)) {
                    binding.groupInfoConfirm.isEnabled = false
                } else {
                    binding.groupInfoConfirm.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.createGroupNameLabel.text = "${getStr(R.string.group_edit_info_group_name)}*"
        binding.createGroupAvatar.setOnClickListener(GroupInfoClickListener(this, 0))
        // Any successful save closes the screen; a false result leaves it open so the user can
        // retry.
        // Upload states of a picked avatar; a success becomes the group picture.
        lifecycleScope.launch { GroupInfoLoadDataLauncher(this@GroupInfoActivity) }
        lifecycleScope.launch {
            viewModel.saveResult.collect { success ->
                if (success) {
                    finish()
                }
            }
        }


         binding.groupInfoGroupName.applyInputFilters()
         binding.createGroupName.applyInputFilters()
        // Create starts with an empty name, so confirm stays disabled until the watcher sees the
        // first character.
        if(action == "create"){
            binding.groupApprovalLayout.show()
            binding.createGroupAvatar.loadGroupImage(R.drawable.ic_default_group)
            binding.groupInfoConfirm.isEnabled = false
            binding.groupInfoConfirm.setText(R.string.group_create_button)
            binding.createGroupTitle.setText(R.string.group_create_title)
            binding.createGroupAvatar.show()
            binding.groupInfoLayout.hide()
            binding.createGroupNameLayout.show()
            binding.groupInfoDesc.hide()
        }else if(action == "update_name"){
            binding.groupApprovalLayout.show()
            binding.groupInfoConfirm.setText(R.string.universal_done_button)
            binding.createGroupAvatar.show()
            binding.groupInfoLayout.hide()
            binding.createGroupNameLayout.show()
            binding.groupInfoDesc.hide()
            binding.createGroupTitle.setText(R.string.group_edit_info_title)
            binding.groupApprovalLayout.hide()

            // Synchronous repository read; a null groupId or a missing group leaves groupMetadata
            // null, so the name field is set to empty text and the watcher disables confirm.
            val groupMetadata = groupId?.let { GroupMetadataRepo.instance.queryGroup(it) }
            binding.groupApproval.isChecked = groupMetadata?.requiresReview == true
            binding.createGroupName.setText(groupMetadata?.name)
            binding.createGroupAvatar.loadGroupImage(groupMetadata?.picture)
        } else if(action=="update_remark"){
            // The remark field is not watched, so confirm stays enabled here whatever the remark
            // text, including empty.
            binding.groupInfoConfirm.isEnabled = true
            binding.groupInfoConfirm.setText(R.string.universal_done_button)
            binding.groupInfoLayout.show()
            binding.createGroupNameLayout.hide()
            binding.groupInfoDesc.show()
            binding.createGroupAvatar.hide()
            binding.createGroupTitle.setText(R.string.group_remark_title)
            binding.groupInfoDesc.setText(R.string.group_remark_desc)
            val groupMetadata = groupId?.let { GroupMetadataRepo.instance.queryGroup(it) }
            binding.groupInfoAvatar.loadGroupImage(groupMetadata?.picture)
            binding.groupInfoGroupName.setText(groupMetadata?.remark)
            binding.groupInfoOriginGroupName.show()
            binding.groupInfoOriginGroupName.setText(R.string.group_edit_info_group_name)
            binding.groupInfoOriginGroupName.append(": ${groupMetadata?.name}")
            // LinkMovementMethod is what lets the clickable span appended next respond to taps.
            binding.groupInfoOriginGroupName.movementMethod = LinkMovementMethod.getInstance()
            // clickable link that fills the group name into the remark field
            binding.groupInfoOriginGroupName.append(
                (" " + getStr(R.string.group_edit_info_group_input)).setSpan(HighlightSpan(getColor(R.color.friend_color3), onClick = {
                    binding.groupInfoGroupName.setText(groupMetadata?.name)
                })))
        } else if (action == "update_alias"){
            binding.groupInfoConfirm.setText(R.string.universal_done_button)
            binding.createGroupAvatar.show()
            binding.groupInfoLayout.show()
            binding.createGroupNameLayout.hide()
            binding.groupInfoDesc.show()
            binding.createGroupAvatar.hide()
            // The alias comes from matching the current user's pubkey against the group's member
            // list; with no user, no group id or no matching member, groupMemberDto is null and
            // the avatar and name are filled with null.
            val participantPubkey = UserProfileManager.currentUser?.pubkey
            val groupMemberDto = BaseRepo.runSafely {
                groupId?.let { GroupMemberRepo.instance.listMembers(it) }?.firstOrNull { it.pubkey == participantPubkey }
            }
            binding.groupInfoAvatar.loadGroupImage(groupMemberDto?.picture)
            binding.groupInfoGroupName.setText(groupMemberDto?.name)
            binding.createGroupTitle.setText(R.string.group_alias_in_group_title)
            binding.groupInfoDesc.setText(R.string.group_alias_in_group_desc)
        }else{
            // Join check: the request is built from the routed createdAt, sharedPubkey and sig,
            // and loading stays visible until joinState emits.
            viewModel.sendGroupRequest(createdAt,sharedPubkey,sig)
            binding.createGroupName.setText(name)
            binding.createGroupNameLayout.show()
            binding.createGroupAvatar.show()
            binding.groupInfoConfirm.setText(R.string.group_join_request_check_join_button)
            binding.groupJoinLayout.show()
            binding.groupJoinName.setText(name)
            binding.groupJoinAvatar.loadGroupImage(picture)
            showLoading(true)
            // The join check result comes back on the view model's error flow.
            lifecycleScope.launch { GroupInfoJoinLauncher(this@GroupInfoActivity) }
            lifecycleScope.launch {
                // false replaces the join content with the error view and true closes the screen;
                // loading is dismissed after either.
                viewModel.joinState.collect{
                    if(!it){
                        showJoinError(getStr(R.string.group_join_request_error))
                    } else {
                        finish()
                    }
                    dismissLoading()
                }
            }
        }


        // Confirm is wired after the mode branch has set up the views, with one handler for every
        // mode.
        binding.groupInfoConfirm.setClickAction(com.belvivia.moss.contact.group.GroupInfoSaveHandler(this, 0)
        )
    }

    /**
     * The view model comes from the extras delegate, with a store provider built around this
     * activity.
     */
    override fun createViewModel(): GroupInfoVM {
        return extrasViewModelDelegate(GroupInfoVM::class, GroupInfoViewModelStoreProvider(GroupInfoActivityProvider(this))).value
    }

    /**
     * Hides the edit fields, shows a warning icon with the message in place of the group name, and
     * turns the OK button into a negative-styled control whose only action is closing the screen.
     */
    fun showJoinError(error: String) {
        binding.createGroupAvatar.hide()
        binding.createGroupName.hide()
        binding.groupInfoGroupName.hide()

        binding.groupJoinAvatar.loadGroupImage(R.drawable.ic_group_join_warning)

        binding.groupJoinName.setText(error)
        binding.groupJoinOk.setTextColor(getColor(R.color.brand_7))
        binding.groupJoinOk.setBackgroundResource(R.drawable.bg_negative_btn)
        binding.groupJoinOk.setText(R.string.universal_ok_button)
        binding.groupJoinOk.setOnClickListener {
            finish()
        }
    }

    /**
     * Removes the entry added in initViews, after the base class has run its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        SharedListHolder.items.remove(this)
    }


    fun isSwipeBackEnabled(): Boolean = false

    /** A relay failure while waiting for the group: the wait ends and the screen stays. */
    fun onNetworkError() {
        dismissLoading()
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // 1. Support Status Bar for Toolbar
        binding.createGroupToolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top
        }

        // 2. Support Navigation Bar for Button
        binding.groupInfoConfirm.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The bottom margin is the navigation inset plus 32dp converted by DimenUtils.dpToPx:
            // if that returns 64 and the inset is 48, the margin is 112px.
            bottomMargin = insets.bottom + DimenUtils.dpToPx(32)
        }

        // Zero insets are returned because both edges used here are already applied as margins.
        return Insets.of(0, 0, 0, 0)
    }
}
