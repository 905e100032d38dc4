/*
 * A bottom sheet that reads the isLimit argument once its view exists and shows either the limit
 * notice or the two ways to add an account. Login and create each open a login route with
 * isSwitchAccount set to true, then close the sheet; cancel only closes it.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBottomSheetDialog
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.my.databinding.FragmentAddAccountPopupBinding
import com.xiaojinzi.component.impl.Router

/**
 * Adds an account from the switch account screen: log in with a key or create an ID. With
 * "isLimit" the device holds as many accounts as it may, and only the notice shows.
 */
class AddAccountPopUpFragment : BaseBottomSheetDialog<FragmentAddAccountPopupBinding>() {

    override fun createBinding() = FragmentAddAccountPopupBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle gives false, and getBoolean also returns false for a missing
        // key, so the add options show unless isLimit is explicitly true.
        val isLimit = arguments?.getBoolean("isLimit") ?: false
        binding.addAccountLimit.setVisible(isLimit)
        binding.addAccountLogin.setVisible(!isLimit)
        binding.addAccountCreate.setVisible(!isLimit)
        // Both screens sign the new account in as a switch, so the current one is logged out
        // first.
        binding.addAccountLogin.setOnClickListener {
            Router.with(this).host("login").path("/").putBoolean("isSwitchAccount", true).forward()
            dismiss()
        }
        binding.addAccountCreate.setOnClickListener {
            Router.with(this).host("login").path("/signup").putBoolean("isSwitchAccount", true).forward()
            dismiss()
        }
        binding.addAccountCancel.setOnClickListener { dismiss() }
    }
}
