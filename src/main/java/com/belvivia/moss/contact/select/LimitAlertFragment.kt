/*
 * Shows a one-message alert whose title, text, text colour, button label and optional cancel
 * button come from annotated fields. The fields start from their initializers and are replaced by
 * argument values through LimitAlertFragment_Inject, which matches each bundle key to the field of
 * the same name. newInstance builds such arguments, and onViewCreated applies the fields to the
 * shared notice layout. Both buttons only dismiss, so no result goes back to the caller.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.show
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.base.BaseDialogFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import app.binding.GroupNoticeRejectBinding

class LimitAlertFragment : BaseDialogFragment<GroupNoticeRejectBinding>() {

    @AttrValueAutowiredAnno
    var isShowCancel = false

    @AttrValueAutowiredAnno
    var hintTitle = getStr(R.string.universal_notice)

    @AttrValueAutowiredAnno
    var hintContent = getStr(R.string.group_group_size_limit_desc)

    @AttrValueAutowiredAnno
    var confirmText = getStr(R.string.group_group_size_limit_desc)

    @AttrValueAutowiredAnno
    var contentColorId = R.color.text_color_placeholder

    @AttrValueAutowiredAnno
    var isShowTitle = true

    companion object Factory {
        /**
         * Example: newInstance("Too many", "OK") hides the title, shows "Too many" in
         * text_color_primary, and gives a single OK button with no cancel button or divider. The
         * hintTitle stored here is never displayed because isShowTitle is false.
         */
        fun newInstance(content: String?, confirmText: String?): LimitAlertFragment {
            val fragment = LimitAlertFragment()
            val data = Bundle()
            data.putString("hintTitle", getStr(R.string.universal_notice))
            data.putString("hintContent", content)
            data.putString("confirmText", confirmText)
            data.putInt("contentColorId", R.color.text_color_primary)
            data.putBoolean("isShowTitle", false)
            data.putBoolean("isShowCancel", false)
            fragment.arguments = data
            return fragment
        }
    }

    override fun createBinding() = GroupNoticeRejectBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isShowTitle) {
            binding.tvTitle.text = hintTitle
        } else {
            binding.tvTitle.hide()
        }
        binding.tvContent.text = hintContent
        binding.tvContent.setTextColor(ContextCompat.getColor(requireContext(), contentColorId))
        binding.btnConfirm.text = confirmText
        binding.btnConfirm.setOnClickListener { this.onEnsure() }

        // The divider is hidden together with the cancel button so that a lone confirm button
        // leaves no separator.
        if (isShowCancel) {
            binding.btnCancel.show()
            binding.dividerCancel.show()
            binding.btnCancel.setOnClickListener { this.onCancel() }
        } else {
            binding.btnCancel.hide()
            binding.dividerCancel.hide()
        }
    }

    private fun onEnsure() {
        dismiss()
    }

    private fun onCancel() {
        dismiss()
    }
}
