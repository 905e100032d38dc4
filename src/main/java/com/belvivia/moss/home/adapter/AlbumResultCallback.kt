/*
 * Forwards the media items chosen in a picker to the message handler under the "album" type, after
 * logging them as JSON.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.home.conversation.MessageTypeHandler
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class AlbumResultCallback(private val handler: MessageTypeHandler) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        L.i("onResult: " + toJson(result))
        handler("album", result)
    }

    /**
     * Cancelling does nothing, so the handler is never called when the user backs out.
     */
    override fun onCancel() {}
}
