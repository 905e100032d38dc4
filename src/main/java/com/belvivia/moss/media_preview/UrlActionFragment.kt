/*
 * Dialog that reuses the GroupNoticeRejectBinding layout to show a URL string taken from the
 * "urlString" argument. It hides the title, shows the string in primary text colour, and relabels
 * the two buttons as copy and done. Done only dismisses, while copy is handled by UrlCopyListener
 * with the string and this fragment. A missing or empty string dismisses the dialog at once.
 */
package com.belvivia.moss.media_preview

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.app.android.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import app.ui.base.BaseDialogFragment
import app.binding.GroupNoticeRejectBinding

class UrlActionFragment : BaseDialogFragment<GroupNoticeRejectBinding>() {
    override fun createBinding(): GroupNoticeRejectBinding {
        return GroupNoticeRejectBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val urlString = arguments?.getString("urlString")

        if (urlString != null) {
            if (urlString.isEmpty()) {
                this.dismiss()
                // Returning here leaves the buttons without labels or listeners, since the dialog
                // is already closing.
                return
            }

            ImageUtils.hide(binding.tvTitle)
            binding.tvContent.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_primary))
            binding.tvContent.text = urlString

            binding.tvCancel.text = getStr(R.string.chat_message_menu_copy)
            // The labels are set before show() so each button appears with its new text.
            ImageUtils.show(binding.tvCancel)

            binding.tvConfirm.text = getStr(R.string.universal_done_button)
            ImageUtils.show(binding.tvConfirm)

            binding.tvConfirm.setOnClickListener {
                this.dismiss()
            }

            // The cancel button, relabelled as copy, gets the string and this fragment, so the
            // listener can use both.
            binding.tvCancel.setOnClickListener(UrlCopyListener(urlString, this))
        } else {
            this.dismiss()
        }
    }

    companion object {

    }
}
