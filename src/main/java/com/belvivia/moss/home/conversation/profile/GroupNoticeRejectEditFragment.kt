/*
 * Reduces a dialog to a title from a string resource and one confirm button that closes it.
 * createBinding inflates the binding that onViewCreated then reads through binding.
 */
package com.belvivia.moss.home.conversation.profile

import android.os.Bundle
import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.hide
import app.ui.base.BaseDialogFragment
import app.binding.GroupNoticeRejectBinding
import androidx.viewbinding.ViewBinding

class GroupNoticeRejectEditFragment : BaseDialogFragment<GroupNoticeRejectBinding>() {

    override fun createBinding(): GroupNoticeRejectBinding = GroupNoticeRejectBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(R.string.group_notice_reject_edit)
        // Hiding the body text, the divider and the cancel button leaves only the title and the
        // confirm button visible.
        binding.tvContent.hide()
        binding.vLine.hide()
        binding.btnCancel.hide()
        // Confirm only dismisses the dialog and passes no result back.
        binding.btnConfirm.setOnClickListener { this.dismiss() }
        binding.btnConfirm.setText(R.string.settings_notification_pop_up_ok)
    }

    companion object
}
