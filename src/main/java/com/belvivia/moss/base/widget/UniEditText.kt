package com.belvivia.moss.base.widget

import android.content.Context
import android.util.AttributeSet
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.ui.MentionsEditText

/**
 * The chat input: a mentions-aware edit text, so "@name" mentions inserted while typing are kept
 * as spans of the text.
 */
class UniEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MentionsEditText(context, attrs) {
    /** Puts [mention] in at the cursor, where the "@" that asked for it was typed. */
    override fun insertMention(mention: Mentionable) = insertMentionWithoutToken(mention)
}
