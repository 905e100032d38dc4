/*
 * Fetches upload file info for a cloud file index id through the ApiService obtained from
 * BaseRepository.
 */
package com.belvivia.moss.media_preview.uploader

import com.belvivia.moss.media_preview.filetrasnfer.ApiService
import com.belvivia.moss.sdk.net.http.BaseRepository

object UploadRepository : BaseRepository<ApiService>() {

    suspend fun fetchUploadFileInfo(cloudFileIndexId: String) =
        getService<ApiService>().getUploadFileInfo(cloudFileIndexId)

}
