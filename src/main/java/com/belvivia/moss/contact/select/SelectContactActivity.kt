/*
 * An Android screen that lets the user pick contacts or conversation rooms, then acts on the pick
 * according to selectAction. It can forward or share content, return mention pubkeys, approve join
 * requests, add or remove group members, create a group, or start or extend a group call.
 * Router-injected fields carry the request. initView builds the root ContactListFragment and a
 * horizontal chip list, and wires one selection callback and one room picker through shared Ref
 * holders. onSelectDone merges picked contact pubkeys with selectedPubkeys and dispatches.
 * Confirmation dialogs report back through fragment result keys handled by onRemoveResult and
 * onJoinRequestResult.
 */
package com.belvivia.moss.contact.select

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.GroupUtils
import com.belvivia.moss.base.util.goneIf
import com.belvivia.moss.base.util.onClick
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.contact.ContactSelectionListener2
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.contact.select.vm.SelectContactVM
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.ChatMessageConfig
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service

import app.binding.contact.ActivitySelectContactBinding
import app.keyboard.ImeState
import app.base.BaseActivity
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.UserMetadataRepo
import share.ConversationShareService
import share.SelectContactService
import stack.SelectActivityStack
import app.viewmodel.extrasViewModelDelegate

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@RouterAnno(path = "/select")
class SelectContactActivity : BaseActivity<SelectContactVM, ActivitySelectContactBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Injected group id. It is used for member updates, call routing, removal notices and the
     * member count in checkMemberLimit; when it is null those lookups fall back to an empty list
     * or zero.
     */
    @AttrValueAutowiredAnno
    var groupId: String? = null

    /**
     * These two lists are not injected. onSelectDone reads pubkeys from selectedContacts and rooms
     * from selectedRooms, and treats null in either as empty.
     */
    var selectedContacts: ArrayList<SelectContactItem>? = null
    var selectedRooms: ArrayList<SelectConversationRoomItem>? = null

    /**
     * Picks the branch in onSelectDone and the enable rule in updateDoneButton; any value not
     * listed there makes the done button do nothing.
     */
    @AttrValueAutowiredAnno
    var selectAction: String? = null

    @AttrValueAutowiredAnno
    var shareRaldeNix: RaldeNixShareInfo? = null

    @AttrValueAutowiredAnno
    var shareOfficeArticle: RaldeNixArticleShareInfo? = null

    @AttrValueAutowiredAnno
    var shareText: String? = null

    @AttrValueAutowiredAnno
    var shareUris: ArrayList<Uri>? = null

    @AttrValueAutowiredAnno
    var sourcePubkey: String? = null

    /**
     * Passed to every ContactListFragment built here; only the value 3 shows the bottom bar with
     * chips and the done button.
     */
    @AttrValueAutowiredAnno
    var type: Int = 0

    /**
     * Appended after the picked contact pubkeys to form the combined list. For group_create, a
     * single entry that is not the current user enables the done button even with no picks.
     */
    @AttrValueAutowiredAnno
    var selectedPubkeys: Array<String> = arrayOf()

    /**
     * The lookup can yield null, so every use goes through a safe call. It is tied to finishing on
     * dismiss and to cleanup in onDestroy.
     */
    val shareDialog = service(SelectContactService::class)

    /**
     * Only maxGroupMemberLimit is read from it, in checkMemberLimit.
     */
    private val chatConfig: ChatMessageConfig by lazy {
        ChatMessageConfig()
    }

    override fun createViewModel(): SelectContactVM {
        val activityProvider = ActivityProvider(this)
        // The ViewModel comes from extrasViewModelDelegate, backed by a store provider that wraps
        // this activity; the delegate's value is returned at once.
        return extrasViewModelDelegate(SelectContactVM::class, ViewModelStoreProvider(activityProvider)).value
    }

    override fun createViewBinding(): ActivitySelectContactBinding {
        return ActivitySelectContactBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // shareUris is copied into an untyped list, which is empty when shareUris is null, before
        // any view wiring.
        viewModel.load(ArrayList<Any>(shareUris.orEmpty()), this)

        // Registration here is paired with removal in onDestroy.
        SelectActivityStack.activities.add(this)
        val contactFragment = ContactListFragment.newInstance(
            type = type,
            sourcePubkey = sourcePubkey,
            groupId = groupId,
            selectAction = selectAction,
            shareText = shareText,
            shareUris = shareUris,
            shareOfficeArticle = shareOfficeArticle,
            shareRaldeNix = shareRaldeNix,
        )
        contactFragment.selectedPubkeys = selectedPubkeys

        // 由已选列表、联系人回调与会话选择回调共享的状态
        val contactListRef = Ref.ObjectRef<SearchContactFragment?>()
        // All three holders start as null. The same Ref instances go to the chip adapter setup,
        // the selection callback and the room picker, so a fragment stored through one is seen by
        // the others.
        val roomListRef = Ref.ObjectRef<ContactListFragment?>()
        val nestedListRef = Ref.ObjectRef<ContactListFragment?>()

        // Both coroutines run in lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch { loadDataAsync() }
        lifecycleScope.launch { LoadDataEventCollector(this@SelectContactActivity).collect() }

        // 初始化已选联系人RecyclerView（横向）
        val recycler = binding.selectedContactsRecycler
        recycler.linear(RecyclerView.HORIZONTAL)
        // Chips are laid out side by side with 4dp spacing between them.
        recycler.dividerSpace(DimenUtils.dp2px(4), DividerOrientation.VERTICAL)
        // The adapter returned by setup is handed to SelectionCallbackImpl together with the
        // holders.
        val adapter = recycler.setup(
            ContactSearchSetupAction(contactFragment, contactListRef, this, nestedListRef, roomListRef)
        )

        val callback = SelectionCallbackImpl(
            adapter,
            contactFragment,
            this,
            contactListRef,
            roomListRef,
            nestedListRef
        )
        // The same callback instance serves as the fragment's listener and is also given to
        // ShareRoomPicker.
        contactFragment.contactSelectionListener = callback
        contactFragment.shareListener = ShareRoomPicker(
            roomListRef,
            this,
            callback,
            nestedListRef,
            contactListRef
        )

        // The keyboard is hidden when the picker closes.
        lifecycle.addObserver(ImeState.dismissObserver)

        // The root list replaces the container without a back-stack entry; lists opened by
        // showContactList are stacked on top of it.
        supportFragmentManager.commit {
            replace(R.id.select_contact_root, contactFragment)
        }
        // At start the count is selectedContacts' size, or 0 when it is null.
        updateDoneButton(selectedContacts?.size)
        // The bottom bar with the selected chips and the done button is shown only for type 3.
        binding.selectedContactsLayout.goneIf(type != 3)

        binding.selectDone.onClick { onSelectDone() }

        shareDialog?.addOnDismissListener {
            finish()
        }
    }

    internal fun onSelectDone() {
        // Contacts without a pubkey are dropped. The combined list is contacts then preselected;
        // for example picks [a, b] and preselected [c] give [a, b, c]. The call-related and
        // group_member_add_member branches use contactPubkeys alone.
        val contactPubkeys = selectedContacts?.mapNotNull { it.pubkey }?.toTypedArray() ?: emptyArray()
        val pubkeys = contactPubkeys + selectedPubkeys
        when (selectAction) {
            "in_app_forward", "share_room" -> {
                val shareService = service(ConversationShareService::class)
                val rooms = ArrayList<SelectConversationRoom>()
                selectedRooms?.forEach { item ->
                    rooms.add(SelectConversationRoom(item.id, item.chatType))
                }
                // With no rooms picked nothing happens, and no result listener is registered.
                if (rooms.isNotEmpty()) {
                    // If the share service is missing no sheet is shown, but the finish listener
                    // below is still registered.
                    if (shareService != null) {
                        shareService.getFragment(
                            shareText,
                            shareUris,
                            rooms,
                            selectAction,
                            shareOfficeArticle,
                            shareRaldeNix
                        )?.show(supportFragmentManager, "ConversationShareService")
                    }
                    supportFragmentManager.setFragmentResultListener("shareRequestKey", this) { _, _ ->
                        finish()
                    }
                }
            }

            "group_member_mention" -> {
                // Returns the combined list to the caller, then closes through the back action.
                setResult(RESULT_OK, Intent().putExtra("selectedPubkeys", pubkeys))
                onBackPressed()
            }

            "group_join_request" -> {
                ApproveMemberFragment().show(supportFragmentManager, "ApproveCheckFragment")
                // The dialog reports its choice under this key; onJoinRequestResult acts only if
                // is_done is true.
                supportFragmentManager.setFragmentResultListener("request_group_join_request_key", this) { _, bundle ->
                    onJoinRequestResult(pubkeys, bundle)
                }
            }

            "group_add_member" -> {
                // The creator is not counted here. updateMembers receives the new contacts as its
                // second argument and the combined list as its third.
                if (checkMemberLimit(pubkeys, false)) {
                    showLoading(true)
                    viewModel.updateMembers(groupId, contactPubkeys, pubkeys) { finish() }
                }
            }

            "group_create" -> {
                // The creator is counted, so with a limit of 500, picking 500 gives 501 and is
                // blocked.
                if (checkMemberLimit(pubkeys, true)) {
                    val intent = Intent(this, GroupInfoActivity::class.java)
                    intent.putExtra("pubkeys", pubkeys)
                    intent.putExtra("action", "create")
                    startActivity(intent)
                }
            }

            "group_member_create_call" -> {
                // Only the picked contacts are sent to the group call route; the activity finishes
                // once forwarding completes.
                Router.with(this)
                    .host("call")
                    .path("/group")
                    .putString("groupId", groupId)
                    .putBoolean("isOutgoing", true)
                    .putStringArray("pubkeys", contactPubkeys)
                    .forward { finish() }
            }

            "group_member_add_member" -> {
                if (checkMemberLimit(pubkeys, false)) {
                    showLoading(true)
                    viewModel.memberAddMember(groupId, contactPubkeys, SelectContactFinishInvoker(this, 1))
                }
            }

            "group_minus_member" -> {
                // The confirm dialog answers under request_remove_alert_key; onRemoveResult acts
                // only on is_done.
                GroupRemoveConfirmFragment().show(supportFragmentManager, "RemoveAlertFragment")
                supportFragmentManager.setFragmentResultListener("request_remove_alert_key", this) { _, bundle ->
                    onRemoveResult(pubkeys, bundle)
                }
            }

            "group_member_add_call" -> {
                L.d(toJson(contactPubkeys))
                val intent = Intent()
                intent.putExtra("selectedPubkeys", contactPubkeys)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 确认移除群成员：发送群通知并移除成员
     */
    private fun onRemoveResult(pubkeys: Array<String>?, bundle: Bundle) {
        // If the user declines, nothing happens and the picker stays open.
        if (bundle.getBoolean("is_done")) {
            showLoading(true)
            val vm = viewModel
            val groupId = groupId
            vm.groupId = groupId
            if (groupId != null && pubkeys != null) {
                val user = UserProfileManager.getUser()
                if (user != null) {
                    val keys = Keys(user.pubkey, user.secretKey)
                    // Only the first removed member's name goes into the notice; an unknown name
                    // becomes an empty string.
                    val realName = pubkeys.getOrNull(0)?.let { UserMetadataRepo.instance.findByPubkey(it) }?.realName
                    val groupPubkey = GroupKeyRepo.instance.findByUuid(groupId)?.pubkey
                    // The notice is sent only when the group key is known, but removal below runs
                    // either way.
                    if (groupPubkey != null) {
                        val info = GroupNotificationInfo(realName ?: "", pubkeys.toList(), user.showName)
                        val (kind, event) = Event.createGroupMessage(
                            groupId,
                            groupPubkey,
                            MessageType.GROUP_NOTIFICATION,
                            toJson(GroupNotification(GroupNotificationType.REMOVE.value, info)),
                            keys
                        )
                        NostrClient.createGiftWarp(groupPubkey, kind, event)
                    }
                    GroupUtils.removeMembers(groupId, pubkeys) { vm.refreshMembers() }
                }
            }
            // Finishes as soon as the user confirms, even if groupId, pubkeys or the user was
            // missing, and without waiting for the removal callback.
            finish()
        }
    }

    /**
     * 确认入群申请：将申请人加入现有成员列表
     */
    private fun onJoinRequestResult(pubkeys: Array<String>?, bundle: Bundle) {
        if (bundle.getBoolean("is_done")) {
            showLoading(true)
            val vm = viewModel
            val groupId = groupId
            // Current member pubkeys, with null entries dropped; an empty list when groupId is
            // null.
            val members: MutableList<String> =
                groupId?.let { GroupMemberRepo.instance.listMembers(it) }?.mapNotNull { it.pubkey }?.toMutableList() ?: ArrayList()
            if (pubkeys != null) {
                // Applicants are appended without removing duplicates.
                members.addAll(pubkeys)
                vm.updateMembers(groupId, pubkeys, members.toTypedArray()) {
                    dismissLoading()
                    finish()
                }
            }
        }
    }

    /**
     * Builds another contact list without the article or share info, carrying over selectedRooms
     * and the given listener and picker. It is added on top with a back-stack entry, so Back
     * returns to the list below. The fragment is returned to the caller.
     */
    fun showContactList(
        listener: ContactSelectionListener2,
        picker: ShareRoomPicker,
        selectAction: String?
    ): ContactListFragment {
        val fragment = ContactListFragment.newInstance(
            type = type,
            sourcePubkey = sourcePubkey,
            groupId = groupId,
            selectAction = selectAction,
            shareText = shareText,
            shareUris = shareUris,
        )
        fragment.selectedRooms = selectedRooms
        fragment.contactSelectionListener = listener
        fragment.shareListener = picker
        supportFragmentManager.commit {
            add(R.id.select_contact_root, fragment)
            addToBackStack(null)
        }
        return fragment
    }

    /**
     * 更新确定按钮状态
     */
    fun updateDoneButton(count: Int?) {
        // A null count is treated as 0.
        val selectCount = count ?: 0
        binding.selectDone.let { button ->
            val enabled = when (selectAction) {
                "group_create" -> {
                    // Enabled when selectedPubkeys holds exactly one entry that is not the current
                    // user's pubkey, or when at least one item is picked. For example preselected
                    // [x] with 0 picks is enabled. When no user is logged in, any single entry
                    // counts as different.
                    val isCanCreate = selectedPubkeys.let { arrayExt ->
                        arrayExt.size == 1 && arrayExt[0] != UserProfileManager.getUser()?.pubkey
                    }.let { isInvolveOneself ->
                        isInvolveOneself || (selectCount >= 1)
                    }
                    isCanCreate
                }

                else -> selectCount > 0
            }
            button.isEnabled = enabled
            // The count is shown only when above zero; with 2 picks the label is the next-button
            // text followed by (2).
            button.text =
                getString(R.string.sign_up_next_button) + if (selectCount > 0) "(${selectCount})" else ""
        }
    }

    /**
     * 检查成员数量限制
     * @param selectedPubkeys 选中的成员公钥列表
     * @param isNewGroup 是否是新建群聊（true：新建群聊，false：添加成员）
     * @return 是否通过检查（true：未超限，可以继续；false：已超限，需要提示）
     */
    fun checkMemberLimit(
        selectedPubkeys: Array<String>,
        isNewGroup: Boolean
    ): Boolean {
        // 计算总成员数（新建群聊时加上创建者本人）
        val totalMemberCount = selectedPubkeys.size + if (isNewGroup) 1 else 0

        // 检查是否超过限制
        val maxMembers = chatConfig.maxGroupMemberLimit
        // When adding members, only the picked pubkeys are counted, not members already in the
        // group.
        val isOverLimit = totalMemberCount > maxMembers
        if (isOverLimit) {
            // 计算剩余可添加的人数
            var remainingCount = 0
            // The remaining count is computed only inside the over-limit case. For a new group it
            // stays 0. For adding members it is the limit minus the current member count, held at
            // 0 if negative. For example, a limit of 100 with 40 existing members and 120 picks
            // gives a remaining count of 60.
            val difference = maxMembers - totalMemberCount
            if (difference < 0) {
                if (!isNewGroup) {
                    // 添加成员：总限制 - 当前成员数，确保不小于 0
                    val left = maxMembers - (groupId?.let { GroupMemberRepo.countMembers(it) } ?: 0)
                    if (left >= 0) {
                        remainingCount = left
                    }
                }
            } else {
                remainingCount = difference
            }

            // The alert text carries the limit and the remaining count as strings.
            val contentText = getStr(
                R.string.group_join_request_check_member_limit_remaining_popup_content,
                maxMembers.toString(),
                remainingCount.toString()
            )
            val alertDialog = AlertDialogFragment.newInstanceWithContent(
                null,
                contentText,
                0,
                R.string.universal_i_got_it_button
            )
            alertDialog.show(supportFragmentManager, "AlertDialogFragment")
        }

        // True means the caller may go on; false means the alert was shown.
        return !isOverLimit
    }

    /** Ends the pick once the transfer screen has been routed to, whatever the outcome. */
    fun finishSelection() {
        // The loading indicator is dismissed before the activity closes.
        dismissLoading()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The share dialog service is cleaned up, and the activity is dropped from the shared
        // stack it joined in initView.
        shareDialog?.onDestroy()
        SelectActivityStack.activities.remove(this)
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        val bottom = insets.bottom
        // The bottom inset becomes padding on the bar, and its height becomes 54dp plus that
        // inset. For example, a 48px inset gives dp2px(54) + 48.
        binding.selectedContactsLayout.setPadding(0, 0, 0, bottom)
        binding.selectedContactsLayout.updateLayoutParams {
            height = DimenUtils.dp2px(54) + bottom
        }
        // Returns the insets with bottom set to 0, so the bottom inset is not applied again.
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

}
