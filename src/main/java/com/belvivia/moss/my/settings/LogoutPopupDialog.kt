/*
 * A logout bottom sheet that wires its cancel button and its logout button to
 * LogoutDialogClickListener with codes 0 and 1.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import android.view.View
import com.belvivia.moss.my.databinding.FragmentLogoutPopupBinding
import app.ui.base.BaseBottomSheetDialog

class LogoutPopupDialog : BaseBottomSheetDialog<FragmentLogoutPopupBinding>() {
    override fun createBinding() = FragmentLogoutPopupBinding.inflate(layoutInflater)

    /**
     * The listeners are set here because the binding's views exist only after the view has been
     * created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.logoutBtnCancel.setOnClickListener(LogoutDialogClickListener(this, 0))
        binding.logoutBtn.setOnClickListener(LogoutDialogClickListener(this, 1))
    }
}
