/*
 * Passes a picked file to the chat's ConversationVM, which sends it as a file message; kind is
 * stored but does not change what is sent.
 */
package com.belvivia.moss.home.conversation

import android.net.Uri
import com.belvivia.moss.home.conversation.vm.ConversationVM

/**
 * Receives the file picked for the chat (its shown name, content uri and size in bytes) and sends
 * it as a file message. [kind] is the role the picker result was opened for.
 */
class FileSelectCallback(
    private val fragment: ConversationFragment,
    private val kind: Int,
) : (Triple<String?, Uri, Long>) -> Unit {
    override fun invoke(file: Triple<String?, Uri, Long>) {
        val (name, uri, size) = file
        // The cast throws if the fragment's view model is not a ConversationVM.
        val vm = fragment.viewModel as ConversationVM
        // A picked file without a name gets the last segment of its uri.
        vm.sendFile(fragment.activity, name ?: uri.lastPathSegment ?: "file", uri, size)
    }
}
