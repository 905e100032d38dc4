/*
 * A bottom sheet for deleting the account, backed by a fragment-scoped DeleteAccountVM. When its
 * data is initialised, it starts two coroutines on the fragment's lifecycle scope and wires the
 * cancel and delete buttons to DeleteAccountDialogClickListener with codes 0 and 1.
 */
package com.belvivia.moss.my.settings

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.belvivia.moss.my.settings.vm.DeleteAccountVM
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.my.databinding.FragmentDeleteAccountPopupBinding
import kotlinx.coroutines.launch
import app.ui.base.BaseViewModelBottomSheet

class DeleteAccountPopupDialog : BaseViewModelBottomSheet<DeleteAccountVM, FragmentDeleteAccountPopupBinding>() {
    override fun createBinding() = FragmentDeleteAccountPopupBinding.inflate(layoutInflater)

    /**
     * viewModels() ties the view model to this fragment, and reading value creates it at the
     * moment this is called.
     */
    override fun createViewModel(): DeleteAccountVM = viewModels<DeleteAccountVM>().value

    override fun initData() {
        // Both launches are cancelled when the fragment's lifecycle is destroyed, so neither one
        // outlives the sheet.
        lifecycleScope.launch {
            // A null result is skipped, and only a non-null account info gets logged.
            viewModel.fetchAccountInfo()?.let {
                L.d("fetchAccountInfo $it")
            }
        }

        lifecycleScope.launch(block = DeleteAccountLoadDataCoroutine(this))

        binding.logoutBtnCancel.setOnClickListener(DeleteAccountDialogClickListener(this, 0))
        binding.btnDeleteAccount.setOnClickListener(DeleteAccountDialogClickListener(this, 1))
    }
}
