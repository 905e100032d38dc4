/*
 * Shows the stored accounts for switching, with an edit mode for managing them and a pop-up for
 * adding an account. createBinding inflates the layout and checks it, and setupViews builds the
 * account list. setupViews hands that list to AccountEditState and AccountSwitchCallback and
 * starts data loading in the lifecycle scope. The view model comes from this activity's own
 * ViewModelStore through the provider classes. toggleEditMode keeps editMode and
 * AccountEditState.editing equal, and onDestroy clears two static fields.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.bW9zYXZpMTYy.android_20260217205401.R.id as ViewIds
import com.belvivia.moss.base.fragment.login.LoginLoadingDialogFragment
import com.belvivia.moss.base.manager.AccountSwitchHolder
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.my.settings.vm.SwitchAccountVM
import com.belvivia.moss.sdk.model.FlavorType
import com.belvivia.moss.sdk.model.req.account.User
import com.hjq.toast.Toaster
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import activitytracker.AppConfig
import com.belvivia.moss.my.databinding.ActivitySwitchAccountBinding
import kotlinx.coroutines.launch
import app.viewmodel.extrasViewModelDelegate

/**
 * The component router reaches this activity at /switch-account, and SwitchAccountActivity_Inject
 * fills isLogout from the route's extras.
 */
@RouterAnno(path = "/switch-account")
class SwitchAccountActivity : BaseActivity<SwitchAccountVM, ActivitySwitchAccountBinding>() {

    /**
     * Mirrors AccountEditState.editing, and in this class only toggleEditMode changes it.
     */
    var editMode = false
    /**
     * Assigned in setupViews, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter : AccountSwitchCallback

    /**
     * When true, the back button is hidden, and the value is passed on to the add-account pop-up.
     */
    @AttrValueAutowiredAnno
    var isLogout: Boolean = false
    var loginHolder: LoginLoadingDialogFragment? = null
    var currentUser: User? = null
    var autoRefresh = true

    /**
     * Looks up each required child in a fixed order and fails on the first one that is missing. id
     * always names the view being checked, so the exception can report it.
     */
    override fun createBinding(): ActivitySwitchAccountBinding {
        val view = layoutInflater.inflate(R.layout.activity_switch_account, null, false)
        var id = ViewIds.divider
        val divider = ViewBindings.findChildViewById<View>(view, ViewIds.divider)
        if (divider != null) {
            id = ViewIds.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.iv_back)
            if (ivBack != null) {
                id = ViewIds.iv_switch_account
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.iv_switch_account) != null) {
                    id = ViewIds.rv_account
                    val rvAccount = ViewBindings.findChildViewById<RecyclerView>(view, ViewIds.rv_account)
                    if (rvAccount != null) {
                        id = ViewIds.tv_switch_account_clear_desc
                        val tvClearDesc = ViewBindings.findChildViewById<AppCompatTextView>(
                            view,
                            ViewIds.tv_switch_account_clear_desc
                        )
                        if (tvClearDesc != null) {
                            id = ViewIds.tv_switch_account_manage
                            val tvManage = ViewBindings.findChildViewById<AppCompatTextView>(
                                view,
                                ViewIds.tv_switch_account_manage
                            )
                            if (tvManage != null) {
                                id = ViewIds.tv_switch_account_warn
                                val tvWarn = ViewBindings.findChildViewById<AppCompatTextView>(
                                    view,
                                    ViewIds.tv_switch_account_warn
                                )
                                if (tvWarn != null) {
                                    return ActivitySwitchAccountBinding(
                                        view as ConstraintLayout,
                                        divider,
                                        ivBack,
                                        rvAccount,
                                        tvClearDesc,
                                        tvManage,
                                        tvWarn
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first view that was not found, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        binding.ivBack.isVisible = !isLogout
        // toMutableList gives a separate copy, so it can be sorted and reversed here.
        val users = UserProfileManager.getUsers().toMutableList()
        // Sorting is skipped for zero or one user. With more users, the reverse below leaves the
        // list in the opposite of UserLoginTimeComparator's order.
        if (users.size > 1) {
            users.sortWith(UserLoginTimeComparator())
        }
        users.reverse()
        val originalItems = arrayListOf<Any>()
        if (users.isNotEmpty()) {
            originalItems.addAll(users)
        }
        // The EmptyItem row is always last, so the list has a row even when no user is stored; for
        // example, three users give four rows.
        originalItems.add(EmptyItem(R.string.multi_account_switch))
        val adapterHelper = AccountEditState(this, binding.rvAccount)
        // The adapter models and AccountSwitchCallback share the same originalItems list, while
        // users is the sorted list without the EmptyItem.
        adapterHelper.adapter.models = originalItems
        adapter = AccountSwitchCallback(this,originalItems,users, adapterHelper)
        // Runs in lifecycleScope, so loading is cancelled when the activity is destroyed.
        lifecycleScope.launch { SwitchAccountLoadDataCoroutine(this@SwitchAccountActivity).invoke() }
        binding.ivBack.setOnClickListener(AccountActionClickListener(this, 4))
        binding.tvSwitchAccountManage.setOnClickListener {
            toggleEditMode(adapterHelper)
        }
    }

    /**
     * Resolves SwitchAccountVM from this activity's own ViewModelStore, so the instance lives as
     * long as the activity's store does.
     */
    override fun createViewModel(): SwitchAccountVM {
        val activityProvider = SwitchAccountActivityProvider(this)
        return extrasViewModelDelegate(
            SwitchAccountVM::class,
            SwitchAccountViewModelStoreProvider(activityProvider)
        ).value
    }

    /**
     * Flips between normal and edit mode. It swaps the manage and warning labels, shows or hides
     * the clear description, and copies the new mode into adapterHelper.editing.
     */
    fun toggleEditMode(adapterHelper: AccountEditState) {
        val listAdapter = adapterHelper.adapter
        if (editMode) {
            editMode = false
            binding.tvSwitchAccountManage.text = getString(R.string.multi_account_manage)
            binding.tvSwitchAccountWarn.text = getString(R.string.multi_account_switch_desc)
            binding.tvSwitchAccountClearDesc.isGone = true
            adapterHelper.editing = false
            // Every row is rebound so that it is redrawn under the new editing flag.
            listAdapter.notifyDataSetChanged()
        } else {
            editMode = true
            binding.tvSwitchAccountManage.text = getString(R.string.universal_cancel_button)
            binding.tvSwitchAccountWarn.text = getString(R.string.multi_account_edit_accounts)
            binding.tvSwitchAccountClearDesc.isVisible = true
            adapterHelper.editing = true
            listAdapter.notifyDataSetChanged()
        }
    }

    /**
     * When the feature is blocked, this only shows a toast. Otherwise it opens
     * AddAccountPopUpFragment, with isLogout and isLimit passed as arguments.
     */
    fun showAddAccountPopUp(isLimit: Boolean) {
        if (AppConfig.isFeatureBlocked()) {
            Toaster.show(R.string.video_call_toast_feature_block)
            return
        }
        val fragment = AddAccountPopUpFragment()
        // Non-production flavors always send isLimit as false, whatever the caller passed in.
        if (FlavorType.isNotProd(AppConfig.flavor)) {
            val bundle = Bundle()
            bundle.putBoolean("isLogout", isLogout)
            bundle.putBoolean("isLimit", false)
            fragment.arguments = bundle
        } else {
            val bundle = Bundle()
            bundle.putBoolean("isLogout", isLogout)
            bundle.putBoolean("isLimit", isLimit)
            fragment.arguments = bundle
        }
        fragment.show(supportFragmentManager, "AddAccountPopUpFragment")
    }

    /**
     * Clears the shared static account and pending login callback, so neither outlives this
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        AccountSwitchHolder.account = null
        LoginLoadingDialogFragment.pendingCallback = null
    }
}
