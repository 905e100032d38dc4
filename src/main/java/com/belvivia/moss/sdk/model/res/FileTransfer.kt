/*
 * Adapts a file URL response into the upload response shape.
 */
package com.belvivia.moss.sdk.model.res

fun FileUrlRes.asFileUploadResponse(): FileUploadRes {
    // The first three positional arguments are filled with 0, an empty list and an empty string,
    // and fileUrl, filePath and cover are passed through.
    return FileUploadRes(0, listOf(), "",fileUrl, filePath, cover)
}
