/*
 * Screen for the alias and remark of one contact. initViews reads the pubkey into a field, fills
 * both fields from stored metadata via an IO lookup, and wires the toolbar. Confirming ends in
 * onConfirm, which submits the trimmed values through EditContactVM and closes the screen.
 */
package com.belvivia.moss.contact.settings

import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.contact.EditContactBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.contact.settings.vm.EditContactVM
import app.repo.flow.UserMetadataRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Edits the alias and remark of the contact given by the "pubkey" extra. Cancel and confirm go
 * through EditContactInvoker.
 */
class EditContactActivity : BaseActivity<EditContactVM, EditContactBinding>() {

    var pubkey: String? = null

    override fun inflateBinding(): EditContactBinding = EditContactBinding.inflate(layoutInflater)

    override fun createViewModel(): EditContactVM = androidx.lifecycle.ViewModelProvider(this)[EditContactVM::class.java]

    override fun initViews() {
        pubkey = intent.getStringExtra("pubkey")
        val pubkey = pubkey ?: return finish()
        // The two toolbar handlers differ only in the 0 or 1 they give EditContactInvoker.
        binding.toolbar.setupToolbar(
            R.string.user_profile_edit_contact,
            { EditContactInvoker(this, 0).invoke() },
            { EditContactInvoker(this, 1).invoke() }
        )
        // Confirm is enabled from the start, so unchanged or empty fields can be submitted.
        binding.toolbar.setConfirmEnable(true)
        lifecycleScope.launch {
            val metadata = withContext(Dispatchers.IO) { UserMetadataRepo.INSTANCE.findByPubkey(pubkey) }
            // With no stored metadata, both fields are set to null, which leaves them empty.
            binding.alias.setText(metadata?.alias)
            binding.remark.setText(metadata?.remark)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun onConfirm(activity: EditContactActivity) {
            val pubkey = activity.pubkey ?: return
            // Blank fields are submitted as empty strings, and the fourth argument is always null
            // here.
            activity.viewModel.submit(
                pubkey,
                activity.binding.alias.text.toString().trim(),
                activity.binding.remark.text.toString().trim(),
                null
            )
            activity.finish()
        }
    }
}
