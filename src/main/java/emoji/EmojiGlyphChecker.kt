package emoji

import android.text.TextPaint
import androidx.emoji2.text.EmojiCompat

object EmojiGlyphChecker {
    val paint = TextPaint()

    // Emojis whose glyph may only be present without the variation selector (U+FE0F)
    val emojiVariations = listOf("\u2695\uFE0F", "\u2640\uFE0F", "\u2642\uFE0F", "\u265F\uFE0F", "\u267E\uFE0F")
    /**
     * Returns true when the emoji can be drawn: first by the EmojiPickerView.l and f_2 lookup,
     * then by the paint's glyph check, then without U+FE0F for the listed variations.
     */
    fun isEmojiSupported(emoji: String): Boolean {
        // Accepted directly when EmojiPickerView.l is set and the emoji lookup returns 1
        if (EmojiCompat.isConfigured() && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && EmojiCompat.get().getEmojiMatch(emoji, Int.MAX_VALUE) == EmojiCompat.EMOJI_SUPPORTED) {
            return true
        }
        if (paint.hasGlyph(emoji)) {
            return true
        }
        // Fall back to the glyph without the variation selector for the known variations
        if (emojiVariations.contains(emoji)) {
            val result = emoji.replace("\uFE0F", "")
            if (paint.hasGlyph(result)) return true
        }
        return false
    }
}
