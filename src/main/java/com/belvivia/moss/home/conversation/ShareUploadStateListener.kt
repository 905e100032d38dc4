/*
 * Calls the forward fragment's sendForward once a share file upload reports completion.
 */
package com.belvivia.moss.home.conversation

import share.UploadStateListener

class ShareUploadStateListener(private val fragment: ForwardMessageFragment) : UploadStateListener {
    override fun onCompleted() {
        fragment.sendForward()
    }
}
