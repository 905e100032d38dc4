/*
 * Shows and edits the settings of one conversation, either a private chat or a group, identified
 * by the injected pubkey. initView connects the view model's event and update flows to a
 * ProfileSelection member grid. When a key is present, it also starts room observation and
 * registers listeners on the room, conversation, group metadata and group member repositories
 * before it sets up the fixed rows. bindData fills the switches and rows from a ConversationRoomVo
 * and chooses the group or the contact branch, and each switch handler acts only when the new
 * state differs from the flag stored in that vo. Group flag changes go through
 * ConversationProfileViewModel.updateConversationFlags with all four current switch states, while
 * contact changes go through FirebaseNotifier and ChatEventProcessor.
 */
package com.belvivia.moss.home.conversation.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.firebase.FirebaseNotifier
import com.belvivia.moss.base.firebase.model.PushMute
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.ProfileActionType
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.base.observer.bindSubscription
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.ImageUtils.hide
import com.belvivia.moss.base.util.ImageUtils.show
import com.belvivia.moss.home.conversation.profile.vm.ConversationListener
import com.belvivia.moss.home.conversation.profile.vm.ConversationMetadataListener
import com.belvivia.moss.home.conversation.profile.vm.ConversationProfileViewModel
import com.belvivia.moss.home.conversation.profile.vm.ConversationRoomListener
import com.belvivia.moss.home.conversation.profile.vm.ExternalInfoMuteStickyUpdater
import com.belvivia.moss.home.conversation.profile.vm.GroupMemberListener
import com.belvivia.moss.home.conversation.profile.vm.GroupMetadataListener
import com.belvivia.moss.home.model.ConversationRoomVo
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.sdk.nostr.model.BurnTTLType
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.search.SearchActivity
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import app.binding.ActivityConversationProfileBinding
import kotlinx.coroutines.launch
import com.belvivia.moss.sdk.model.UiState
import kotlin.jvm.internal.Ref
import app.base.BaseActivity
import profile.ProfileSelection
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo

/**
 * createViewModel and createBinding supply the instances of the two type arguments given to
 * BaseActivity.
 */
class ConversationProfileActivity :
    BaseActivity<ConversationProfileViewModel, ActivityConversationProfileBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Filled by the router's attribute autowiring. It serves as the contact key and also as the
     * groupId sent to the contact screens. When it is null, no room observation or repository
     * listener is registered, and most actions below either pass null or do nothing.
     */
    @AttrValueAutowiredAnno
    private var pubkey: String? = null

    override fun createViewModel(): ConversationProfileViewModel = ConversationProfileViewModel()

    override fun createBinding(): ActivityConversationProfileBinding {
        return ActivityConversationProfileBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The same ProfileSelection goes to the room-state collector and to the report handler, so
        // the multiSelect flag that bindData sets later decides the report type.
        val selection = ProfileSelection(this, pubkey, binding.membersRecycler)

        // Collected in lifecycleScope, so the collection stops when the activity's lifecycle ends.
        lifecycleScope.launch {
            viewModel.events.collect(ConversationRoomStateCollector(this@ConversationProfileActivity, selection))
        }

        lifecycleScope.launch {
            // The member grid of a group: the shown members with the action buttons.
            viewModel.updates.collect { state ->
                if (state is UiState.Success<Triple<Boolean, List<ProfileUser>, List<ProfileUser>>>) {
                    selection.updateSelection(state.data.second)
                }
            }
        }

        // Without a pubkey nothing is observed, and the screen keeps only the fixed rows set up
        // below.
        pubkey?.let { key ->
            val model = viewModel
            // Every listener below gets this same key. The room and member listeners also receive
            // this activity.
            model.observeRoom(key)

            // 绑定 ConversationRoomRepo 的订阅监听
            bindSubscription(ConversationRoomRepo.instance, ConversationRoomListener(key, model, this))
            bindSubscription(ConversationRoomRepo2.instance, ConversationMetadataListener(key, model))

            // 绑定 ConversationRepo 的订阅监听
            bindSubscription(ConversationRepo.instance, ConversationListener())

            // 绑定 GroupMetadataRepo 的订阅监听
            bindSubscription(GroupMetadataRepo.instance, GroupMetadataListener(key, model))

            // 绑定 GroupMemberRepo 的订阅监听
            bindSubscription(GroupMemberRepo.DEFAULT, GroupMemberListener(key, model, this))
        }
        binding.toolbar.setupBackTitle(R.string.chat_details_title, false) { finish() }

        binding.searchHistory.setItemRes(R.string.chat_details_history)
        binding.searchHistory.setOnClickListener { onSearchHistoryClick() }
        binding.clearHistory.setItemRes(R.string.chat_details_clear_history)
        binding.clearHistory.setOnClickListener { onClearHistoryClick() }
        // Opens the contact members list and passes the conversation pubkey as groupId.
        binding.moreMember.setOnClickListener {
            Router.with(this)
                .host("contact")
                .path("/members")
                .putString("groupId", pubkey)
                .forward()
        }

        val user = UserManager.getCurrentUser()
        // Hides the report row when the conversation key equals the signed-in user's pubkey. Two
        // nulls also match and hide it.
        if (user?.pubkey == pubkey) hide(binding.report)
        binding.report.setItemRes(R.string.chat_details_report_spam_menu)
        binding.report.setOnClickListener { onReportClick(selection) }
    }

    /**
     * Binds one room snapshot. A non-null group in groupMetadataVo selects the group branch, which
     * returns early; otherwise the contact branch runs. Each call replaces the click and check
     * listeners with lambdas that capture this vo, so later "changed?" checks compare against the
     * most recently bound state.
     */
    fun bindData(vo: ConversationRoomVo, selection: ProfileSelection) {
        binding.top.isChecked = vo.dto.isSticky
        binding.mute.isChecked = vo.dto.isMute
        val group = vo.groupMetadataVo?.group
        if (group != null) {
            // Marks the selection as a group. onReportClick reads this flag to send type "group".
            selection.multiSelect = true

            val key = pubkey

            // Looks up the role in the local member repo using the current user's pubkey, or an
            // empty string when nobody is signed in. valueOf receives the stored role, which is
            // null when no member is found.
            val role = if (key == null) {
                GroupMemberRole.NORMAL
            } else {
                val user = UserManager.getCurrentUser()
                val member = GroupMemberRepo.DEFAULT.queryMember(key, user?.pubkey.orEmpty())
                GroupMemberRole.Companion.valueOf(member?.role)
            }

            binding.groupName.setItemRes(R.string.group_edit_info_group_name, group.name.orEmpty())
            binding.groupSaveContact.isChecked = group.saveToContacts
            binding.groupScreenName.isChecked = group.onScreenNames
            // Each group handler reads the other switches at click time, so the full set of four
            // flags is always sent together.
            binding.groupSaveContact.setOnCheckedChangeListener { _, isChecked ->
                onSaveToContactsChanged(group, isChecked)
                Unit
            }
            binding.groupScreenName.setOnCheckedChangeListener { _, isChecked ->
                onScreenNamesChanged(group, isChecked)
                Unit
            }
            binding.groupQrCode.setItemRes(R.string.group_detail_QR_code)
            binding.groupManager.setItemRes(R.string.group_detail_manage_group)

            // Passes isOwner as true when the group owner is the current user, which hides the
            // leave button; the disbanded branch below shows it again.
            setGroupVisibility(true, group.owner == UserManager.getCurrentUser()?.pubkey)

            binding.groupRemark.setItemRes(R.string.group_detail_remark, group.remark.orEmpty())

            // The alias is held in a Ref so that the result callback in onAliasClick can replace
            // the value that this bind's click lambda passes on.
            val aliasRef = Ref.ObjectRef<String?>()
            aliasRef.element = vo.groupMetadataVo?.alias
            binding.groupAlias.setItemRes(R.string.group_detail_alias_in_group, aliasRef.element.orEmpty())
            // Only ADMIN and OWNER see the manage row. For NORMAL, its divider is hidden as well.
            when (role) {
                GroupMemberRole.NORMAL -> {
                    hide(binding.groupManagerDivider)
                    hide(binding.groupManager)
                }

                GroupMemberRole.ADMIN -> {
                    show(binding.groupManager)
                }

                GroupMemberRole.OWNER -> {
                    show(binding.groupManager)
                }
            }
            binding.groupManager.setOnClickListener { onManageClick() }
            // The role is captured at bind time; onGroupNameClick turns NORMAL members away.
            binding.groupName.setOnClickListener { onGroupNameClick(role) }
            binding.groupRemark.setOnClickListener { onRemarkClick() }
            binding.groupAlias.setOnClickListener { onAliasClick(aliasRef, selection) }
            // The group's code carries the signed group_apply link (action 0).
            binding.groupQrCode.setOnClickListener(GroupActionClickListener(group, this, 0))
            // Action 1 on the leave button. For a disbanded group, the branch below replaces this
            // listener with action 2.
            binding.groupChatLeave.setOnClickListener(GroupActionClickListener(group, this, 1))

            // Unlike the contact branch, group mute and top go through updateConversationFlags
            // with the loading indicator shown.
            binding.mute.setOnCheckedChangeListener { _, isChecked ->
                onGroupMuteChanged(vo, isChecked)
                Unit
            }

            binding.top.setOnCheckedChangeListener { _, isChecked ->
                onTopChanged(vo, isChecked)
                Unit
            }

            val notice = vo.groupMetadataVo?.group?.groupNotice()
            val content = notice?.content
            // A missing or empty notice shows the not-set hint on the arrow and hides the notice
            // text. A non-empty notice shows the text and clears the arrow.
            if (content != null && content.length > 0) {
                show(binding.groupNotice)
                binding.groupNotice.text = content
                binding.groupNoticeArrow.text = ""
            } else {
                binding.groupNoticeArrow.setText(R.string.group_detail_not_set)
                hide(binding.groupNotice)
            }

            // When no notice text is shown, a NORMAL member gets RemoveAlertFragment instead of
            // the notice editor.
            binding.groupNoticeLayout.setOnClickListener { onGroupNoticeClick(role) }

            // A disbanded group hides the group settings block and moves the remark row up with an
            // 8dp top margin, converted to pixels. The leave button becomes "delete chat" with
            // action 2 and stays visible even for the owner.
            if (vo.groupMetadataVo?.isDisbanded == true) {
                hide(binding.groupLayout)
                // 动态设置 binding.groupRemark 的 topMargin 为 8dp
                val view = binding.groupRemark
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = DimenUtils.dpToPx(8)
                view.layoutParams = layoutParams
                show(binding.groupChatLeave)
                binding.groupChatLeave.setText(R.string.group_detail_delete_chat)
                binding.groupChatLeave.setOnClickListener(GroupActionClickListener(group, this, 2))
            }
            // For a disbanded group, bindBurnTtl hides the burn rows. The return keeps the contact
            // branch from running.
            bindBurnTtl(vo, true)
            return
        }

        // Contact branch: the grid holds the contact itself, followed by an ADMIN_ADD entry.
        show(binding.membersRecycler)
        setGroupVisibility(false, false)

        val list = arrayListOf<ProfileUser>()
        list.add(ProfileUser(pubkey, vo.dto.userName, vo.dto.userAvatar, ProfileActionType.USER))
        list.add(ProfileUser(type = ProfileActionType.ADMIN_ADD))
        selection.updateSelection(list)

        // Contact switches write directly through ChatEventProcessor, with no loading indicator.
        binding.mute.setOnCheckedChangeListener { _, isChecked ->
            onContactMuteChanged(vo, isChecked)
            Unit
        }

        binding.top.setOnCheckedChangeListener { _, isChecked ->
            onContactTopChanged(vo, isChecked)
            Unit
        }

        bindBurnTtl(vo, false)
    }

    /**
     * 绑定阅后即焚
     *
     * @param vo 会话信息 VO 对象
     * @param isGroup 是否为群组
     */
    fun bindBurnTtl(vo: ConversationRoomVo, isGroup: Boolean) {
        // 群组被解散后，不显示阅后即焚
        if (isGroup) {
            val groupMetadataVo = vo.groupMetadataVo
            // The burn rows stay hidden only in this case; every other group and contact falls
            // through to the switch setup.
            if (groupMetadataVo != null && groupMetadataVo.isDisbanded) {
                hide(binding.burn)
                hide(binding.burnTtl)
                hide(binding.burnDivider)
                return
            }
        }

        // 阅后即焚过期时间
        val barTTL = vo.dto.barTTL ?: 0L
        // A null, zero or negative TTL counts as off. For example, a barTTL of 300 turns the
        // switch on and shows the time row and its divider.
        val isOpenBarTtl = barTTL > 0L

        // 阅后即焚过期时间类型
        val barType = vo.dto.barType ?: BurnTTLType.DEFAULT.value

        // The handler receives the bound state isOpenBarTtl, so it can ignore no-op toggles and
        // restore the switch when a change is refused.
        binding.burn.setSwitchItem(R.string.chat_disappear_msg_generic_name, isOpenBarTtl) { isChecked ->
            onBurnSwitchChanged(isOpenBarTtl, isGroup, vo, barType, isChecked)
        }

        // 设置阅后即焚说明文字的显示属性
        ImageUtils.setVisible(binding.burnTtl, isOpenBarTtl)
        ImageUtils.setVisible(binding.burnDivider, isOpenBarTtl)

        // 过期时间赋值
        val burnBarTtl = vo.dto.barTTL ?: 300L
        // Only a null TTL falls back to 300 for the label; a stored 0 is passed to parseTTL
        // unchanged. The label is the third value of the triple that parseTTL returns.
        val labelText = TimeUtils.parseTTL(burnBarTtl).third
        binding.burnTtl.setItemData(
            0, getStr(R.string.chat_disappear_msg_time_disappear_settings), labelText
        )

        ImageUtils.setClickAction(binding.burnTtl) {
            // The TTL and type shown here are the ones handed to the settings screen.
            // onBurnTtlClick checks group ownership first.
            onBurnTtlClick(vo, isGroup, barType, burnBarTtl, it)
        }
    }

    fun getPubkeyValue(): String? {
        return pubkey
    }

    /**
     * 设置群聊部分显示/影藏的值
     *
     * @param isGroup 是否是群组
     */
    fun setGroupVisibility(isGroup: Boolean, isOwner: Boolean) {
        // Every group row follows isGroup. The leave button also requires that the user is not the
        // owner, so (true, true) hides it and (true, false) shows it.
        ImageUtils.setVisible(binding.groupLayout, isGroup)
        ImageUtils.setVisible(binding.groupScreenLayout, isGroup)
        ImageUtils.setVisible(binding.groupAlias, isGroup)
        ImageUtils.setVisible(binding.groupChatLeave, !isOwner && isGroup)
        ImageUtils.setVisible(binding.groupSaveContactContainer, isGroup)
        ImageUtils.setVisible(binding.groupRemark, isGroup)
    }

    fun setPubkeyValue(pubkey: String?) {
        this.pubkey = pubkey
    }

    /**
     * Shown when a group member who is not the owner tries to change disappearing-message
     * settings.
     */
    fun showNoPermissionDialog() {
        val title = 0
        val msg = R.string.chat_disappear_msg_group_toggle_no_permission_popup_content
        val positiveBtn = R.string.universal_i_got_it_button
        val dialog = AlertDialogFragment.newInstanceDefaults(title, msg, title, positiveBtn)
        dialog.show(supportFragmentManager, "AlertDialogFragment")
    }

    /**
     * Top and bottom insets are absorbed by sizing the head and bottom placeholder views to them.
     * The returned insets keep only left and right, with top and bottom set to 0.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        // 底部占位(栏)的布局参数
        val h = binding.bottomPlaceholder.layoutParams as ViewGroup.MarginLayoutParams
        h.height = insets.bottom
        binding.bottomPlaceholder.layoutParams = h

        // 顶部占位(栏)的布局参数
        val buddy = binding.head.layoutParams as ViewGroup.MarginLayoutParams
        buddy.height = insets.top
        binding.head.layoutParams = buddy

        return Insets.of(insets.left, 0, insets.right, 0)
    }

    private fun onGroupNoticeClick(role: GroupMemberRole) {
        // A NORMAL member is blocked only when no notice is shown. An existing notice can still be
        // opened.
        if (binding.groupNotice.visibility == View.GONE && role == GroupMemberRole.NORMAL) {
            val dialog = RemoveAlertFragment()
            dialog.show(supportFragmentManager, "RemoveAlertFragment")
            return
        }
        Router.with(this).host("contact").path("/notice")
            .putString("groupId", pubkey)
            .forward()
    }

    /**
     * Opens the info editor with a random request code for a result. A returned "alias" extra
     * updates both the Ref and the row; if the extra is missing, both stay as they were.
     */
    private fun onAliasClick(aliasRef: Ref.ObjectRef<String?>, selection: ProfileSelection) {
        Router.with(this).host("contact").path("/info").putString("groupId", pubkey)
            .putString("action", "update_alias").requestCodeRandom()
            .forwardForResult(object : BiCallback.BiCallbackAdapter<ActivityResult>() {
                override fun onSuccess(result: RouterResult, activityResult: ActivityResult) {
                    val alias = activityResult.data?.getStringExtra("alias") ?: return
                    aliasRef.element = alias
                    binding.groupAlias.setItemRes(R.string.group_detail_alias_in_group, alias.orEmpty())
                }
            })
    }

    /**
     * Fires only when the switch differs from the group's stored flag. The flags are passed in
     * this order: mute, top, save-contact, screen-names.
     */
    private fun onSaveToContactsChanged(group: GroupMetadata, isChecked: Boolean) {
        if (group.saveToContacts != isChecked) {
            showLoading(true)
            ConversationProfileViewModel.updateConversationFlags(
                pubkey,
                binding.mute.isChecked,
                binding.top.isChecked,
                isChecked,
                binding.groupScreenName.isChecked
            )
        }
    }

    /**
     * Private chat: sends the mute state to the notifier with the PRIVATE type, then updates the
     * local conversation with the new mute value and the current top value.
     */
    private fun onContactMuteChanged(vo: ConversationRoomVo, isChecked: Boolean) {
        val key = pubkey
        if (key != null && vo.dto.isMute != isChecked) {
            FirebaseNotifier.updatePushMute(PushMute(key, ConversationRoomType.PRIVATE.value, isChecked))
            ChatEventProcessor.updateConversation(
                key,
                ExternalInfoMuteStickyUpdater(isChecked, binding.top.isChecked)
            )
        }
    }

    /**
     * Sends the same push update with the PRIVATE_GROUP type, then saves all four group flags
     * through the view model while loading is shown.
     */
    private fun onGroupMuteChanged(vo: ConversationRoomVo, isChecked: Boolean) {
        val key = pubkey
        if (key != null && vo.dto.isMute != isChecked) {
            showLoading(true)
            FirebaseNotifier.updatePushMute(PushMute(key, ConversationRoomType.PRIVATE_GROUP.value, isChecked))
            ConversationProfileViewModel.updateConversationFlags(
                pubkey,
                isChecked,
                binding.top.isChecked,
                binding.groupSaveContact.isChecked,
                binding.groupScreenName.isChecked
            )
        }
    }

    /**
     * A group member who is not the owner gets the no-permission dialog. Contacts and the group
     * owner open the TTL settings with the bound type and TTL.
     */
    private fun onBurnTtlClick(vo: ConversationRoomVo, isGroup: Boolean, type: Int, ttl: Long, view: View) {
        val owner = vo.groupMetadataVo?.group?.owner
        val user = UserManager.getCurrentUser()
        if (owner != user?.pubkey && isGroup) {
            showNoPermissionDialog()
            return
        }
        startActivity(BurnTTLSettingActivity.newIntent(this, pubkey, isGroup, type, ttl))
    }

    /**
     * The type is "group" once bindData has run its group branch, and "contact" otherwise. The key
     * may be null.
     */
    private fun onReportClick(selection: ProfileSelection) {
        val key = pubkey
        val type = if (selection.multiSelect) "group" else "contact"
        val fragment = ReportBottomSheetFragment()
        val bundle = Bundle()
        bundle.putString("pubkey", key)
        bundle.putString("type", type)
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, "ReportBottomSheetFragment")
    }

    /**
     * Counterpart of onContactMuteChanged for the sticky flag. It keeps the current mute state and
     * sends no push update.
     */
    private fun onContactTopChanged(vo: ConversationRoomVo, isChecked: Boolean) {
        val key = pubkey
        if (key != null && vo.dto.isSticky != isChecked) {
            ChatEventProcessor.updateConversation(
                key,
                ExternalInfoMuteStickyUpdater(binding.mute.isChecked, isChecked)
            )
        }
    }

    private fun onSearchHistoryClick() {
        // Opens search limited to this conversation, with an empty string as the query argument.
        startActivity(SearchActivity.createIntent(this, true, "", pubkey))
    }

    private fun onTopChanged(vo: ConversationRoomVo, isChecked: Boolean) {
        // Compares against the vo's sticky flag. The other three flags are read from the switches
        // at click time.
        if (vo.dto.isSticky != isChecked) {
            showLoading(true)
            ConversationProfileViewModel.updateConversationFlags(
                pubkey,
                binding.mute.isChecked,
                isChecked,
                binding.groupSaveContact.isChecked,
                binding.groupScreenName.isChecked
            )
        }
    }

    private fun onGroupNameClick(role: GroupMemberRole) {
        // NORMAL members get RemoveAlertFragment. Admins and owners open the name editor.
        if (role == GroupMemberRole.NORMAL) {
            val dialog = RemoveAlertFragment()
            dialog.show(supportFragmentManager, "RemoveAlertFragment")
            return
        }
        Router.with(this).host("contact").path("/info")
            .putString("groupId", pubkey).putString("action", "update_name")
            .forward()
    }

    private fun onManageClick() {
        Router.with(this).host("contact").path("/manage")
            .putString("groupId", pubkey)
            .forward()
    }

    private fun onRemarkClick() {
        Router.with(this).host("contact").path("/info")
            .putString("groupId", pubkey).putString("action", "update_remark")
            .forward()
    }

    /**
     * Handles a user toggle of the burn switch and does nothing when the new state equals the
     * bound one. A group member who is not the owner, or a contact whose relationship is blocked
     * or deleted, gets a dialog and the switch is reverted. Turning the switch on saves nothing:
     * it opens the settings screen and unchecks the switch. Turning it off saves the DEFAULT type
     * with a TTL of 0.
     */
    private fun onBurnSwitchChanged(
        isOpen: Boolean,
        isGroup: Boolean,
        vo: ConversationRoomVo,
        type: Int,
        isChecked: Boolean
    ) {
        if (isOpen != isChecked) {
            if (isGroup) {
                val owner = vo.groupMetadataVo?.group?.owner
                val user = UserManager.getCurrentUser()
                if (owner != user?.pubkey && isGroup) {
                    showNoPermissionDialog()
                    binding.burn.setSwitchCheck(isOpen)
                    return
                }
            } else {
                val user = UserManager.getCurrentUser()
                // A missing relationship record does not block the change; only a found record
                // that is blocked or deleted does.
                val relationship = ContactRelationshipRepo.findRelationship(pubkey, user?.pubkey)
                if (relationship != null && (relationship.blocked || relationship.deleted)) {
                    binding.burn.setSwitchCheck(!isChecked)
                    val dialog = AlertDialogFragment.newInstanceDefaults(
                        null,
                        R.string.chat_disappear_msg_relationship_error_popup_content,
                        null,
                        R.string.crypto_wallet_general_i_got_it_btn
                    )
                    dialog.show(supportFragmentManager, "AlertDialogFragment")
                    return
                }
            }
            if (isChecked) {
                val barTTL = vo.dto.barTTL ?: 0L
                // Gives the settings screen a starting value. For example, a barTTL of null or 0
                // passes 300, while 600 passes 600.
                val ttl = if (barTTL <= 0L) 300L else barTTL
                startActivity(BurnTTLSettingActivity.newIntent(this, pubkey, isGroup, type, ttl))
                // The switch is set back to off. It shows on again only after a later bind reports
                // a positive TTL.
                binding.burn.setSwitchCheck(false)
                return
            }
            hide(binding.burnTtl)
            hide(binding.burnDivider)
            showLoading(true)
            val model = viewModel
            val key = pubkey
            val config = BurnTTLConfig(BurnTTLType.DEFAULT.value, 0L)
            if (key != null) {
                // Runs in the view model's scope rather than lifecycleScope. With a null key, only
                // the rows are hidden and loading is shown.
                ConversationMessageUtils.setBurnTTL(key, config, isGroup, model.viewModelScope)
            }
        }
    }

    private fun onClearHistoryClick() {
        // Does nothing without a key. Otherwise the delete sheet receives the key through its
        // arguments.
        val key = pubkey
        if (key != null) {
            val fragment = ConversationDeleteSheetFragment()
            val bundle = Bundle()
            bundle.putString("pubkey", key)
            fragment.arguments = bundle
            fragment.show(supportFragmentManager, "ConversationDeleteSheetFragment")
        }
    }

    private fun onScreenNamesChanged(group: GroupMetadata, isChecked: Boolean) {
        // Fires only when the switch differs from the group's stored onScreenNames flag. It sends
        // the other three flags as read from the switches.
        if (group.onScreenNames != isChecked) {
            showLoading(true)
            ConversationProfileViewModel.updateConversationFlags(
                pubkey,
                binding.mute.isChecked,
                binding.top.isChecked,
                binding.groupSaveContact.isChecked,
                isChecked
            )
        }
    }
}
