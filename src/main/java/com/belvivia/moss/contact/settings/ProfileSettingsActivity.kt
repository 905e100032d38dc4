/*
 * Settings screen for one contact. initViews wires the edit and delete rows, then starts two
 * collectors: ProfileSettingsVM's events drive the block switch, and DeleteContactVM's events
 * close the screen once a delete succeeds. observeRelationship is called last, after both
 * collectors are launched. Deleting runs through a confirmation dialog whose fragment result,
 * keyed by the dialog's class name, calls deleteContact.
 */
package com.belvivia.moss.contact.settings

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.GroupNoticeRejectBinding
import app.binding.contact.ProfileSettingsBinding
import app.ui.base.BaseDialogFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.contact.settings.vm.BlockVM
import com.belvivia.moss.contact.settings.vm.DeleteContactVM
import com.belvivia.moss.contact.settings.vm.ProfileSettingsVM
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch

/**
 * Settings of one contact, given by the "pubkey" extra: edit its alias and remark, block or
 * unblock it, and delete it when it is a friend ("isFriend").
 */
class ProfileSettingsActivity : BaseActivity<ProfileSettingsVM, ProfileSettingsBinding>() {

    var pubkey: String? = null

    /**
     * Created lazily on first use and scoped to this activity; each is a separate view model from
     * the one createViewModel supplies.
     */
    private val blockVM by lazy { ViewModelProvider(this)[BlockVM::class.java] }
    private val deleteVM by lazy { ViewModelProvider(this)[DeleteContactVM::class.java] }

    override fun inflateBinding(): ProfileSettingsBinding = ProfileSettingsBinding.inflate(layoutInflater)

    override fun createViewModel(): ProfileSettingsVM = ViewModelProvider(this)[ProfileSettingsVM::class.java]

    override fun initViews() {
        pubkey = intent.getStringExtra("pubkey")
        val pubkey = pubkey ?: return finish()
        binding.toolbar.setupBackTitle(R.string.user_profile_settings_title, false) { finish() }
        // The listener is told by 0 or 1 whether it serves the edit row or the delete row.
        binding.edit.setOnClickListener(ProfileSettingsClickListener(this, 0))
        binding.delete.setOnClickListener(ProfileSettingsClickListener(this, 1))
        // Only a friend can be deleted.
        binding.delete.visibility = if (intent.getBooleanExtra("isFriend", false)) android.view.View.VISIBLE else android.view.View.GONE
        lifecycleScope.launch {
            viewModel.events.collect { state ->
                if (state is UiState.Success<*>) {
                    // The listener is dropped while the stored state is shown, so showing it sends nothing.
                    binding.blockSwitch.setOnCheckedChangeListener(null)
                    // Anything but a Boolean true leaves the switch off.
                    binding.blockSwitch.isChecked = state.data == true
                    binding.blockSwitch.setOnCheckedChangeListener { _, checked -> blockVM.block(pubkey, checked) }
                }
            }
        }
        lifecycleScope.launch {
            deleteVM.events.collect { state ->
                if (state is UiState.Success<*> && state.data == true) {
                    // Only a success carrying true closes the screen; other states are ignored.
                    finish()
                }
            }
        }
        viewModel.observeRelationship(this, pubkey)
    }

    companion object {
        @JvmStatic
        fun onProfileClick(activity: ProfileSettingsActivity) {
            // Opens the edit screen for the same pubkey. A null field passes a null extra, which
            // makes EditContactActivity close at once.
            val intent = Intent(activity, EditContactActivity::class.java)
            intent.putExtra("pubkey", activity.pubkey)
            activity.startActivity(intent)
        }

        /** Asks before deleting the contact; a confirmed delete closes this screen once it is done. */
        @JvmStatic
        fun onOptionClick(activity: ProfileSettingsActivity) {
            val pubkey = activity.pubkey ?: return
            // The listener is registered with this activity as lifecycle owner, so results arrive
            // only while it is at least started. Registering again under the same key replaces the
            // previous listener rather than adding another.
            activity.supportFragmentManager.setFragmentResultListener(DeleteConfirmFragment::class.java.name, activity) { _, bundle ->
                if (bundle.getBoolean("isDone")) {
                    // Only a true isDone deletes, and cancel sends no result at all.
                    activity.deleteVM.deleteContact(pubkey)
                }
            }
            DeleteConfirmFragment().show(activity.supportFragmentManager, "DeleteConfirmFragment")
        }
    }

    /** Confirmation of deleting a contact; it answers with "isDone" under its class name. */
    class DeleteConfirmFragment : BaseDialogFragment<GroupNoticeRejectBinding>() {
        override fun createBinding(): GroupNoticeRejectBinding = GroupNoticeRejectBinding.inflate(layoutInflater)

        override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding.tvTitle.setText(R.string.user_profile_delete_contact)
            // Only the title and buttons are used; the content line is hidden.
            binding.tvContent.visibility = android.view.View.GONE
            binding.btnConfirm.setText(R.string.user_profile_delete_contact)
            binding.btnConfirm.setTextColor(requireContext().getColor(R.color.error_color))
            binding.btnConfirm.setOnClickListener {
                // The dialog is shown through the activity's fragment manager, so
                // parentFragmentManager here is the one the listener is registered on.
                parentFragmentManager.setFragmentResult(DeleteConfirmFragment::class.java.name, bundleOf("isDone" to true))
                dismiss()
            }
            binding.btnCancel.setOnClickListener { dismiss() }
        }
    }
}
