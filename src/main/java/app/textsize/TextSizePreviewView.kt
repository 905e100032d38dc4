package app.textsize

import androidx.fragment.app.Fragment

/**
 * Preview of messages shown while choosing a text size.
 */

interface TextSizePreviewView {
    // renders the example conversation with the given text size
    fun renderTextSizeConversation(textSize: Float)

    /**
     * Lifecycle hook for the preview.
     */
    fun onDestroy()
    /**
     * Supplies the fragment that hosts the example conversation.
     */
    fun getTextSizeExampleConversationFragment(): Fragment
}
