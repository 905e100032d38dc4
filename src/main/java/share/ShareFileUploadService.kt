/*
 * Callers read the upload result for each shared uri, report completion, and attach one
 * UploadStateListener; removal takes no argument, so it cannot pick out a listener.
 */
package share

import android.net.Uri
import com.belvivia.moss.sdk.model.res.FileUploadRes

/**
 * Uploads of the files shared into the app, keyed by their uri; the contact module provides it.
 */
interface ShareFileUploadService {
    fun getShareUris(): Map<Uri, FileUploadRes>

    fun onUploadCompleted()

    fun addShareFileUploadStateListener(listener: UploadStateListener)

    fun removeShareFileUploadStateListener()
}
