/*
 * Builds the display text of a text message from its plaintext and the mentions in its extra JSON.
 */
package com.belvivia.moss.home.model

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.util.Linkify
import androidx.appcompat.app.AppCompatActivity
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import java.lang.ref.WeakReference

/**
 * Plain text message; the shown text is the plaintext with its links made clickable and the
 * mentioned names in bold.
 */
open class TextConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) : IConversationMessage(isSelf, conversation) {

    /**
     * Builds the text for display. The activity is only held weakly, so a finished screen is not
     * kept alive by a list item.
     */
    open fun getRichMessage(activityRef: WeakReference<AppCompatActivity>): CharSequence {
        // A message without plaintext shows as an empty string, and no mention parsing happens.
        val text = conversation.plaintext ?: return ""
        val builder = SpannableStringBuilder(text)
        Linkify.addLinks(builder, Linkify.WEB_URLS)
        // Mentions are stored as pubkeys in the extra; the text carries them as "@name " tokens.
        val mentions = try {
            // An unreadable extra is logged and treated as having no mentions, so only the links
            // are styled.
            conversation.extra?.let { MoshiUtil.moshiBuild.adapter(MessageExtra::class.java).fromJson(it) }?.mentions
        } catch (e: Exception) {
            L.e(e)
            null
        }
        if (!mentions.isNullOrEmpty()) {
            // Once any mention exists, every "@" run up to the next whitespace is bolded, whether
            // or not its name is among the mentions. For example, "@bob," includes the comma.
            Regex("@\\S+").findAll(text).forEach {
                // range.last is inclusive while setSpan's end is exclusive. In "hi @bob x" the
                // match is 3..6 and the span runs from 3 to 7.
                builder.setSpan(StyleSpan(Typeface.BOLD), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
