/*
 * Confirmation dialog for posting or clearing a group notice. isEmpty, filled from the fragment
 * arguments by the generated injector, selects the clear wording (with the confirm text in the
 * error color) or the post wording in onViewCreated. Each button publishes a fragment result under
 * this class's name with isDone set to true or false and then dismisses; GroupNoticeActivity
 * listens under the same key and posts only on true.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.base.util.hide
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import app.ui.base.BaseDialogFragment
import app.binding.GroupNoticeRejectBinding

class GroupNoticeAlertFragment : BaseDialogFragment<GroupNoticeRejectBinding>() {
    @AttrValueAutowiredAnno
    var isEmpty: Boolean = false

    override fun createBinding(): GroupNoticeRejectBinding {
        return GroupNoticeRejectBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEmpty) {
            binding.tvContent.setText(R.string.group_notice_clear_desc)
            binding.btnConfirm.setText(R.string.group_notice_clear_button)
            binding.btnConfirm.setTextColor(resources.getColor(R.color.error_color))
        } else {
            binding.btnConfirm.setText(R.string.group_notice_post_button)
            binding.tvContent.setText(R.string.group_notice_post_desc)
        }
        // The title is hidden in both modes, so only the description and the buttons show.
        binding.tvTitle.hide()
        binding.btnConfirm.setOnClickListener {
            // The result key is the class name; changing it would break the listener registered in
            // GroupNoticeActivity.
            setFragmentResult(
                GroupNoticeAlertFragment::class.java.name,
                bundleOf(Pair("isDone", true))
            )
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            setFragmentResult(
                GroupNoticeAlertFragment::class.java.name,
                bundleOf(Pair("isDone", false))
            )
            dismiss()
        }
    }

    companion object
}
