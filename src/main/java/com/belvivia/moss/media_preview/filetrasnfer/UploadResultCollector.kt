/*
 * A FlowCollector whose emit takes each FileUploadRes and does nothing with it, so collecting into
 * it only runs the flow.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import com.belvivia.moss.sdk.model.res.FileUploadRes

import kotlinx.coroutines.flow.FlowCollector

class UploadResultCollector<T> : FlowCollector<FileUploadRes> {
    override suspend fun emit(res: FileUploadRes) {
    }
}
