/*
 * Shows a group's notice and lets users who are not listed as NORMAL-role members edit and post
 * it. initView reads the group, its notice, the author's metadata and the member list from the
 * repositories, updates the read time for non-owners, registers a Nostr listener keyed by this
 * activity, then chooses between view mode (showNotice) and edit mode. Posting goes through
 * GroupNoticeAlertFragment: the confirm action registers a fragment result listener under the
 * dialog's class name and shows the dialog, and only an "isDone" true result syncs group info and
 * stores the new notice. setEditMode switches which views show, and the toolbar's edit button
 * re-runs initView with action set to edit.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setVisible
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.base.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.ListenerRemovalObserver
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.base.util.ActivityUtils
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.widget.BaseEditToolbar
import com.belvivia.moss.base.widget.BaseToolbar
import com.belvivia.moss.contact.group.vm.GroupNoticeObserver
import com.belvivia.moss.contact.group.vm.GroupNoticeVM
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.GroupNotice
import com.belvivia.moss.sdk.util.TimeUtils
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import app.base.BaseActivity
import app.viewmodel.extrasViewModelDelegate
import activitytracker.AppConfig
import app.binding.contact.GroupNoticeBinding
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.GroupTimeUpdate
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo

@RouterAnno(path = "/notice")
class GroupNoticeActivity : BaseActivity<GroupNoticeVM, GroupNoticeBinding>() {

    @AttrValueAutowiredAnno
    var groupId: String? = null

    /**
     * Marker value for action; when action equals it, initView opens the editor even if a notice
     * already exists.
     */
    private val editAction = "edit"

    @AttrValueAutowiredAnno
    var action: String? = null

    override fun createViewModel(): GroupNoticeVM {
        return extrasViewModelDelegate(GroupNoticeVM::class, GroupNoticeViewModelStoreProvider(GroupNoticeActivityProvider(this))).value
    }

    override fun createBinding(): GroupNoticeBinding {
        val view = layoutInflater.inflate(R.layout.activity_group_notice, null, false)
        // missingId always holds the id being looked up, so if a lookup returns null the exception
        // names that view; the order is divider, hint, input, time, avatar, name, edit toolbar,
        // toolbar.
        var missingId = R.id.group_notice_divider
        val line2 = ViewBindings.findChildViewById<View>(view, R.id.group_notice_divider)
        if (line2 != null) {
            missingId = R.id.group_notice_edit_hint
            val line1 = ViewBindings.findChildViewById<TextView>(view, R.id.group_notice_edit_hint)
            if (line1 != null) {
                missingId = R.id.group_notice_input
                val input = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.group_notice_input)
                if (input != null) {
                    missingId = R.id.group_notice_time
                    val time = ViewBindings.findChildViewById<TextView>(view, R.id.group_notice_time)
                    if (time != null) {
                        missingId = R.id.group_notice_user_avatar
                        val avatar = ViewBindings.findChildViewById<ImageView>(view, R.id.group_notice_user_avatar)
                        if (avatar != null) {
                            missingId = R.id.group_notice_user_name
                            val name = ViewBindings.findChildViewById<TextView>(view, R.id.group_notice_user_name)
                            if (name != null) {
                                missingId = R.id.notice_edit_toolbar
                                val editToolbar =
                                    ViewBindings.findChildViewById<BaseEditToolbar>(view, R.id.notice_edit_toolbar)
                                if (editToolbar != null) {
                                    missingId = R.id.notice_toolbar
                                    val toolbar =
                                        ViewBindings.findChildViewById<BaseToolbar>(view, R.id.notice_toolbar)
                                    if (toolbar != null) {
                                        // The root must be a LinearLayout; the divider becomes
                                        // line2 and the edit hint becomes line1 in the binding.
                                        return GroupNoticeBinding(
                                            view as LinearLayout, line2, line1, input, time, avatar, name,
                                            editToolbar, toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; the resource name makes the error point at the
        // layout id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        val groupId = groupId
        val group = groupId?.let { GroupMetadataRepo.instance.queryGroup(it) }
        val groupNotice = group?.groupNotice()
        val userMetadata =
            groupNotice?.author?.let { UserMetadataRepo.instance.findByPubkey(it) }
        val members = groupId?.let { GroupMemberRepo.instance.listMembers(it) }
        // With a null group the owner is null, so the update still runs unless the current user or
        // its pubkey is also null.
        if (group?.owner != UserProfileManager.getCurrentUser()?.pubkey) {
            // Falls back to the current time when no conversation room is found for the group.
            val lastReaded =
                groupId?.let { ConversationRoomRepo.instance.queryRoomSafely(it) }?.lastReadedAt
                    ?: AppConfig.nowSeconds()
            // Everyone but the owner gets the group's read time updated
            RepoHolder.dispatcher.dispatch(
                GroupTimeUpdate(
                    GroupMetadataRepo.instance,
                    groupId,
                    lastReaded,
                    0
                )
            )
        }
        // The key is this activity's hashCode, and ListenerRemovalObserver is given the same key
        // so the listener is tied to this activity's lifecycle.
        val observer = GroupNoticeObserver(viewModel, this)
        val listenerKey = hashCode().toString()
        MossNostrObservable.addListener(listenerKey, observer)
        lifecycle.addObserver(ListenerRemovalObserver(listenerKey))
        // true only when the current user is found in the list with role equal to NORMAL's value;
        // a null list, a missing user or any other role all give false, which opens editing.
        val isNormal: Boolean = if (members != null) {
            run {
                (members.find { x -> x.pubkey == (UserProfileManager.getCurrentUser()?.pubkey) }
                    ?.let {
                        if (it.role == GroupMemberRole.NORMAL.value) {
                            return@let true
                        }
                        return@let false
                    }) ?: false
            }
        } else {
            false
        }

        // first = can edit; showNotice uses it to hide the edit hint for users who can edit.
        val data = Triple(!isNormal, groupNotice, userMetadata)
        if (!isNormal) {
            // Example: a non-normal user opening a group with no notice, or with content "", lands
            // in the editor; null content makes isEmpty() == true false, so it stays in view mode.
            if (action == editAction || groupNotice == null || groupNotice.content?.isEmpty() == true) {
                val lp = binding.input.layoutParams as ConstraintLayout.LayoutParams
                val margin = DimenUtils.dp2px(40)
                val navigationBarHeight = ActivityUtils.getNavigationBarHeight(this)
                // Example: imeBottom 900 px, navigation bar 126 px and margin 120 px give a bottom
                // margin of 894 px; when the keyboard hides, the margin drops back to 120 px.
                ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
                    // Keeps the input above the keyboard while it is shown
                    val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    lp.bottomMargin = if (imeBottom > 0) {
                        imeBottom - navigationBarHeight + margin
                    } else {
                        margin
                    }
                    binding.input.layoutParams = lp
                    insets
                }
                // The cursor goes to the end of the existing text, or to 0 when there is no
                // content.
                binding.input.setText(groupNotice?.content)
                binding.input.setSelection(groupNotice?.content?.length ?: 0)
                binding.editToolbar.setConfirmEnable(true)
                binding.editToolbar.setupToolbar(
                    R.string.group_detail_group_notice,
                    { finish() },
                    {
                        // Trimmed text is captured when confirm is tapped, so edits made while the
                        // dialog is open are not posted.
                        val content = binding.input.text.toString().trim()
                        // The key must match the one GroupNoticeAlertFragment uses in
                        // setFragmentResult; registering again under the same key replaces the
                        // earlier listener, so repeated taps leave one listener.
                        supportFragmentManager.setFragmentResultListener(
                            GroupNoticeAlertFragment::class.java.name,
                            this
                        ) { _, bundle ->
                            if (bundle.getBoolean("isDone")) {
                                // A cancel result (isDone false) does nothing, leaving the editor
                                // open.
                                showLoading(true)
                                val groupId = groupId
                                if (groupId != null) {
                                    // An empty pubkey is used as the author when there is no
                                    // current user.
                                    val pubkey = UserProfileManager.getCurrentUser()?.pubkey ?: ""
                                    val notice = GroupNotice(pubkey, content, AppConfig.nowSeconds())
                                    // The notice, with the current user as author and the current
                                    // time in seconds, is stored only after syncGroupInfo reports
                                    // success.
                                    ChatEventProcessor.syncGroupInfo(
                                        UserProfileManager.getCurrentUser(),
                                        groupId
                                    ) { success ->
                                        if (success) {
                                            GroupMetadataRepo.updateNotice(groupId, notice)
                                        }
                                    }
                                }
                            }
                        }
                        // isEmpty tells the dialog to use the clear wording instead of the post
                        // wording.
                        GroupNoticeAlertFragment().apply {
                            arguments = bundleOf("isEmpty" to content.isEmpty())
                        }.show(supportFragmentManager, null)
                    }
                )
                // Focus and the keyboard request run 200 ms later on the input's queue;
                // SHOW_IMPLICIT requests the keyboard without forcing it.
                binding.input.postDelayed({
                    binding.input.requestFocus()
                    getSystemService(InputMethodManager::class.java)
                        ?.showSoftInput(binding.input, InputMethodManager.SHOW_IMPLICIT)
                }, 200L)
                setEditMode(true)
            } else {
                // The edit button sets action and re-runs all of initView, including the
                // repository reads and listener registration, which now takes the edit branch.
                binding.toolbar.setRightText(getString(R.string.universal_edit_button)) {
                    action = editAction
                    initView()
                }
                showNotice(data)
            }
        } else {
            showNotice(data)
        }
    }

    /**
     * Left, top and right insets are kept and the bottom one is dropped; in edit mode the input's
     * bottom margin is set by the inset listener in initView.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

    /**
     * The input is editable only in edit mode, where the edit toolbar replaces the normal one and
     * the author, time, hint and divider are hidden.
     */
    fun setEditMode(isEdit: Boolean) {
        binding.input.isEnabled = isEdit
        binding.editToolbar.setVisible(isEdit)
        binding.toolbar.setVisible(!isEdit)
        binding.avatar.setVisible(!isEdit)
        binding.name.setVisible(!isEdit)
        binding.time.setVisible(!isEdit)
        binding.line1.setVisible(!isEdit)
        binding.line2.setVisible(!isEdit)
    }

    /**
     * Runs in view mode only; a missing notice shows empty text and a time built from 0, and a
     * missing author leaves name and avatar fields fed with nulls.
     */
    fun showNotice(data: Triple<Boolean, GroupNotice?, UserMetadata?>) {
        binding.toolbar.setupBackTitle(R.string.group_detail_group_notice, true) { finish() }
        setEditMode(false)
        binding.input.setText(data.second?.content)
        binding.avatar.loadImage(data.third?.pubkey,
            data.third?.picture
        )
        binding.name.text = data.third?.showName
        binding.time.text = TimeUtils.getYYYYMMDDHHmm(data.second?.createdAt ?: 0L)
        // setEditMode(false) just made the hint visible, so this hides it again for users who can
        // edit.
        binding.line1.setVisible(!data.first)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
