/*
 * Dialog asking the user to confirm removing selected members. It reuses the group notice reject
 * layout, sets the title, message and confirm label from string resources, and shows the confirm
 * label in the error colour. Confirm posts a bundle with KEY_RESULT set to true under
 * KEY_COMPLETE_CALLBACK, then dismisses.
 */
package com.belvivia.moss.contact.select

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseDialogFragment
import app.binding.GroupNoticeRejectBinding

class GroupRemoveConfirmFragment : BaseDialogFragment<GroupNoticeRejectBinding>() {
    class Args


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.tvTitle.setText(com.bW9zYXZpMTYy.android_20260217205401.R.string.universal_notice)
        binding.tvContent.setText(com.bW9zYXZpMTYy.android_20260217205401.R.string.group_select_member_confirm_remove_desc)
        
        
        binding.btnConfirm.setOnClickListener {
            
            val result = bundleOf(Constants.KEY_RESULT to true)
            // Cancel dismisses without posting, so a listener on KEY_COMPLETE_CALLBACK only ever
            // receives true and gets nothing when the dialog is cancelled.
            setFragmentResult(Constants.KEY_COMPLETE_CALLBACK, result)
            dismiss()
        }
        binding.btnConfirm.setText(com.bW9zYXZpMTYy.android_20260217205401.R.string.group_select_member_confirm_remove_button) 
        
        binding.btnConfirm.setTextColor(resources.getColor(com.bW9zYXZpMTYy.android_20260217205401.R.color.error_color))
        
        
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun createBinding(): GroupNoticeRejectBinding {
        return GroupNoticeRejectBinding.inflate(layoutInflater)
    }
}
