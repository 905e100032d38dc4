package com.belvivia.moss.media_preview

import androidx.compose.runtime.a6_2
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import com.luck.picture.lib.entity.LocalMedia
import picker.ResultCallbackListener

class SelectResultCallback(private val resultHandler: a6_2) :
    ResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {

        L.i("onResult: ${result.toJson()}")
        resultHandler.invoke(result)
    }

    override fun onCancel() {
        // Cancelling reports an empty list, so the handler sees both outcomes and must treat empty
        // as "nothing chosen".
        resultHandler.invoke(arrayListOf<LocalMedia>())
    }
}
