/*
 * Group member list screen routed at "/members". A multi-select ProfileSelection drives the
 * recycler, and a load job runs in lifecycleScope. When groupId is present, a GroupMemberObserver
 * built from the id and the view model is bound to GroupMemberRepo through SubscriptionBinder with
 * this activity, and then the id is emitted to the view model. The search bar opens SearchActivity
 * limited to members of this room, and window insets go to the recycler's padding.
 */
package com.belvivia.moss.contact.group

import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.app.android.R
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.contact.group.vm.GroupMemberObserver
import com.belvivia.moss.contact.group.vm.GroupMemberVM
import com.belvivia.moss.search.SearchActivity
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import app.binding.contact.GroupMembersBinding
import kotlinx.coroutines.launch
import profile.ProfileSelection
import app.repo.flow.GroupMemberRepo
import app.viewmodel.extrasViewModelDelegate
import java.util.UUID

@RouterAnno(path = "/members")
class GroupMembersActivity : BaseActivity<GroupMemberVM, GroupMembersBinding>() {
    /**
     * Filled by GroupMembersActivity_Inject from the "groupId" extra; may remain null.
     */
    @AttrValueAutowiredAnno
    var groupId: String? = null

    override fun inflateBinding(): GroupMembersBinding = GroupMembersBinding.inflate(layoutInflater, null, false)

    override fun createViewModel(): GroupMemberVM =
        extrasViewModelDelegate(GroupMemberVM::class, ViewModelStoreSupplier(GroupMembersActivityProvider(this))).value

    override fun setupViews() {
        binding.toolbar.setupBackTitle(R.string.group_member_list_title, true) { finish() }
        // Receives groupId even when it is null.
        val selection = ProfileSelection(this, groupId, binding.recycler)
        selection.multiSelect = true

        lifecycleScope.launch { GroupMembersLoadDataJob(this@GroupMembersActivity, selection).loadData() }
        binding.search.setHint(R.string.contacts_search_bar_desc)
        binding.search.setOnClickListener { startMemberSearch(this) }
        // Without a groupId there is no repository subscription and nothing is emitted to the view
        // model.
        groupId?.let {
            SubscriptionBinder.bindSubscription(this, GroupMemberRepo.getInstance(), GroupMemberObserver(it, viewModel))
            viewModel.emit(it)
        }
    }

    /**
     * Sets 16dp of top padding and the system bottom inset as padding on the recycler. The
     * returned insets have bottom set to 0, so only left, top and right are handed back to the
     * caller.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        binding.recycler.setPadding(0, DimenUtils.dpToPx(16), 0, insets.bottom)
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Each call builds an explicit intent with a fresh traceId. The type "group_member" plus
         * inConversation true and roomId scope the search to this group, and roomId may be null.
         */
        @JvmStatic
        fun startMemberSearch(activity: GroupMembersActivity) {
            val groupId = activity.groupId
            val bd = ActivityIntents.IntentBuilder()
            bd.setTargetClass(activity, SearchActivity::class.java)
            val traceId = UUID.randomUUID().toString()
            val intent = bd.intent
            intent.putExtra("traceId", traceId)
            // Search type
            intent.putExtra("type", "group_member")
            intent.putExtra("inConversation", true)
            // Add group ID to intent
            intent.putExtra("roomId", groupId)
            activity.startActivity(intent)
        }
    }
}
