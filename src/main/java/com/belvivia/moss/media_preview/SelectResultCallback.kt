/*
 * Passes a media picker's outcome to a CheckAction, logging a selection as JSON and forwarding it
 * as is.
 */
package com.belvivia.moss.media_preview

import com.belvivia.moss.base.manager.CheckAction
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class SelectResultCallback(private val resultHandler: CheckAction) :
    OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {

        L.i("onResult: ${result.toJson()}")
        resultHandler.invoke(result)
    }

    override fun onCancel() {
        // A cancel sends a new empty list, so the handler sees it as an empty selection.
        resultHandler.invoke(arrayListOf<LocalMedia>())
    }
}
