/*
 * Supplies a sample conversation for a text-size preview and restyles it as the size changes.
 * getTextSizeExampleConversationFragment builds the fragment with example arguments and keeps it,
 * renderTextSizeConversation writes each new size into that fragment's adapter and rebinds, and
 * onDestroy drops the fragment.
 */
package com.belvivia.moss.home.spi

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.textsize.TextSizePreviewView
import com.belvivia.moss.home.conversation.ConversationFragment
import com.xiaojinzi.component.anno.ServiceAnno

@ServiceAnno(TextSizePreviewView::class)
class ConversationServiceImpl : TextSizePreviewView {

    private var conversationFragment: ConversationFragment? = null

    override fun getTextSizeExampleConversationFragment(): Fragment {
        val fragment = ConversationFragment()
        fragment.arguments = bundleOf(
                "pubkey" to "example",
                "isTextSizeExample" to true,
        )
        conversationFragment = fragment
        return fragment
    }

    override fun onDestroy() {
        conversationFragment?.onDestroy()
        conversationFragment = null
    }

    /**
     * Does nothing before the fragment is built, after onDestroy, or while its adapter is null;
     * null models rebind zero items.
     */
    override fun renderTextSizeConversation(textSize: Float) {
        conversationFragment?.adapter?.apply {
            this.textSize = textSize
            // Rebind every loaded item so the new text size is applied
            adapter.notifyItemRangeChanged(0, adapter.models?.size ?: 0)
        }
    }
}
