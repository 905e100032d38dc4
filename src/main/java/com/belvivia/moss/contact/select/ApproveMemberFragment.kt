/*
 * Shows a confirmation dialog for approving members in the shared notice layout: the title carries
 * the approve prompt and the confirm button gets its own label. Confirming posts a fragment result
 * and then dismisses. Cancelling only dismisses, so nothing arrives under that key.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.base.util.hide
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui.base.BaseDialogFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import app.binding.GroupNoticeRejectBinding

class ApproveMemberFragment : BaseDialogFragment<GroupNoticeRejectBinding>() {
    companion object {}

    override fun createBinding(): GroupNoticeRejectBinding = GroupNoticeRejectBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.setText(R.string.group_select_member_confirm_approve_desc)
        // The layout's content line has no use here, so it is hidden and only the title and the
        // two buttons remain.
        binding.tvContent.hide()

        binding.btnConfirm.setOnClickListener { this.onEnsure() }
        binding.btnConfirm.setText(R.string.group_select_member_confirm_approve_button)

        binding.btnCancel.setOnClickListener { this.onCancel() }
    }

    private fun onEnsure() {
        // The key and flag SelectContactActivity waits for before it adds the applicants.
        setFragmentResult("request_group_join_request_key", bundleOf("is_done" to true))
        dismiss()
    }

    private fun onCancel() {
        dismiss()
    }
}
