/*
 * A dialog that asks about notification settings and reports the choice to its parent fragment
 * manager when it closes, whether through confirm, cancel or any other dismissal.
 */
package com.belvivia.moss.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.belvivia.moss.login.databinding.FragmentNotificationSettingDialogBinding
import app.ui.base.BaseDialogFragment

class NotificationSettingDialogFragment : BaseDialogFragment<FragmentNotificationSettingDialogBinding>() {
    /**
     * Becomes true only when confirm is pressed, and any other dismissal leaves it false.
     */
    @JvmField
    var settingChanged: Boolean = false

    override fun createBinding(): FragmentNotificationSettingDialogBinding {
        return FragmentNotificationSettingDialogBinding.inflate(layoutInflater)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result is sent under the request key NotificationSettingDialogFragment, with the
        // flag under notification_setting_result_key.
        val args = Bundle().apply {
            putBoolean("notification_setting_result_key", settingChanged)
        }
        parentFragmentManager.setFragmentResult("NotificationSettingDialogFragment", args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside taps cannot dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        binding.notificationSettingCancel.setOnClickListener { dismiss() }
        binding.notificationSettingConfirm.setOnClickListener {
            settingChanged = true
            dismiss()
        }
    }

    companion object
}
