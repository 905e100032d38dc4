/*
 * Declares the Retrofit endpoints for file transfer: a multipart POST that uploads file parts, and
 * two GETs on the same path that differ only in their query parameter, one looking up a stored
 * file path and one a content hash.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.model.res.FileUrlRes

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    @Multipart
    @POST("api/v1/upload")
    suspend fun uploadFile(@Part file: List<MultipartBody.Part>): ApiResponse<FileUploadRes>

    @GET("api/v1/upload")
    suspend fun getFileUrl(@Query("filePath") filePath: String): ApiResponse<FileUrlRes>

    @GET("api/v1/upload")
    suspend fun getUploadFileInfo(@Query("fileHash") fileHash: String): ApiResponse<FileUrlRes>
}
