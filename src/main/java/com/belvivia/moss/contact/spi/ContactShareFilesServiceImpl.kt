/*
 * Serves the shared-file upload service for contacts: share URIs are read from
 * MediaPreviewStore.shareUris, and a single listener slot is told when an upload completes.
 */
package com.belvivia.moss.contact.spi

import android.net.Uri
import com.belvivia.moss.media_preview.util.MediaPreviewStore
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.xiaojinzi.component.anno.ServiceAnno
import share.ShareFileUploadService
import share.UploadStateListener

@ServiceAnno(ShareFileUploadService::class)
class ContactShareFilesServiceImpl: ShareFileUploadService {

    /**
     * Holds at most one listener; adding replaces the previous one and removing clears whichever
     * is set.
     */
    private var uploadListeners: UploadStateListener? = null
    override fun getShareUris(): Map<Uri, FileUploadRes> {
        return MediaPreviewStore.shareUris
    }

    override fun onUploadCompleted() {
        // With no listener registered, the completion is dropped.
        uploadListeners?.onCompleted()
    }

    override fun addShareFileUploadStateListener(listener: UploadStateListener) {
        uploadListeners = listener
    }

    override fun removeShareFileUploadStateListener() {
        uploadListeners = null
    }
}
