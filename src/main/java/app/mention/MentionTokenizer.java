/*
 * Contract for finding mention token bounds around a cursor, classifying characters and matching a
 * suggestion to a span.
 */
package app.mention;

import android.text.Editable;

import com.linkedin.android.spyglass.mentions.d_2;

public interface MentionTokenizer {
    int findTokenEnd(Editable editable, int cursor);

    int findTokenStart(Editable editable, int cursor);

    boolean isTerminator(char c);

    boolean isTokenChar(char c);

    boolean matchSuggestion(d_2 mention, int start, int end);
}
