/*
 * Shows a shared contact as a small card. The layout is inflated into this view once, at
 * construction, and each bind refills it.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.home.databinding.LayoutForwardContactCardBinding

/**
 * Contact card inside a message: the shared contact's avatar and name, tagged as a contact card.
 */
class MessageContactCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding: LayoutForwardContactCardBinding =
        LayoutForwardContactCardBinding.inflate(LayoutInflater.from(context), this)

    fun bind(pubkey: String?, name: String?, avatar: String?) {
        binding.contactAvatar.loadImage(pubkey, avatar)
        // A contact with no name is shown by its pubkey. The tag text is set again on every bind,
        // so a reused card always reads as a contact.
        binding.contactName.text = name ?: pubkey
        binding.contactTag.setText(R.string.message_tag_contact)
    }
}
