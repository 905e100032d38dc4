/*
 * Lists the current user's group chats. createBinding builds the binding by hand and names the
 * first missing view if a lookup fails. initView sets the back toolbar, takes the list adapter
 * from a ContactShareHelper built on the recycler and the user's pubkey, starts
 * GroupsLoadDataLauncher in the lifecycle scope, binds GroupMetadataRepo updates to the view model
 * through GroupMetadataCallback, and then asks the view model to load the list. The bottom system
 * inset becomes recycler padding rather than being passed on.
 */
package com.belvivia.moss.contact.group

import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.base.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.base.widget.BaseToolbar
import com.belvivia.moss.contact.group.vm.GroupMetadataCallback
import com.belvivia.moss.contact.group.vm.ContactGroupListVM
import app.viewmodel.extrasViewModelDelegate
import app.base.BaseActivity
import app.binding.contact.GroupsBinding
import app.repo.flow.GroupMetadataRepo
import app.contact.select.ContactShareHelper
import kotlinx.coroutines.launch

class GroupsActivity : BaseActivity<ContactGroupListVM, GroupsBinding>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BindingAdapter

    override fun createViewModel(): ContactGroupListVM {
        return extrasViewModelDelegate(ContactGroupListVM::class, GroupsViewModelStoreProvider(GroupsActivityProvider(this))).value
    }

    override fun createBinding(): GroupsBinding {
        val view = layoutInflater.inflate(R.layout.activity_groups, null, false)
        // missingId tracks the view being looked up: the recycler first, then the toolbar.
        var missingId = R.id.groups_recycler
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.groups_recycler)
        if (recycler != null) {
            missingId = R.id.groups_toolbar
            val toolbar = ViewBindings.findChildViewById<BaseToolbar>(view, R.id.groups_toolbar)
            if (toolbar != null) {
                return GroupsBinding(view as LinearLayout, recycler, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        binding.toolbar.setupBackTitle(R.string.contacts_group_chats_title, true) { finish() }
        val self = UserProfileManager.getCurrentUser()
        // The adapter is the helper's lazily built shareLazy value; a missing current user passes
        // a null pubkey.
        adapter = ContactShareHelper(
            4,
            null,
            this,
            binding.recycler,
            self?.pubkey,
            null
        ).shareLazy.value
        // this@GroupsActivity passes the activity, not the coroutine scope, to the launcher, which
        // is created inside a coroutine tied to the activity lifecycle.
        lifecycleScope.launch { GroupsLoadDataLauncher(this@GroupsActivity) }
        val vm = viewModel
        // The subscription is bound to this activity before loadGroupList runs.
        SubscriptionBinder.bindSubscription(
            this,
            GroupMetadataRepo.instance,
            GroupMetadataCallback(vm)
        )
        vm.loadGroupList()
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // The bottom inset becomes recycler padding so the last rows can scroll above the
        // navigation bar, and the returned bottom inset is 0.
        binding.recycler.setPadding(0, 0, 0, insets.bottom)
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }
}
