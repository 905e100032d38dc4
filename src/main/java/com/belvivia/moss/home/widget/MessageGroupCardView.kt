/*
 * Shows a group invitation card, inflated once at construction. bind loads the group picture and
 * writes one line of invitation text.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.loadGroupImage
import com.belvivia.moss.home.databinding.LayoutForwardGroupCardBinding

/**
 * Group invitation card inside a message: the group picture and who invites to which group.
 */
class MessageGroupCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding: LayoutForwardGroupCardBinding =
        LayoutForwardGroupCardBinding.inflate(LayoutInflater.from(context), this)

    fun bind(shareUserName: String?, name: String?, avatar: String?) {
        binding.groupCardAvatar.loadGroupImage(avatar)
        // The text is built by plain concatenation in this order: the sharer's name in quotes, the
        // sender string, the group name in quotes followed by a comma, then the prompt string.
        binding.groupCardInfo.text = "\"" + shareUserName + "\" " +
            context.getString(R.string.group_invitation_sender) +
            " \"" + name + "\", " +
            context.getString(R.string.group_invitation_prompt_action)
    }
}
