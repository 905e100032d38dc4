/*
 * Holds one slice of a split stream with its index, offset and bytes; toString prints only the
 * byte count.
 */
package com.belvivia.moss.media_preview.uploader

data class ChunkInfo(
    val chunkIndex: Int,
    val startOffset: Long,
    val chunkSize: Long,
    val data: ByteArray
){
    override fun toString(): String {
        return "ChunkInfo(chunkIndex=$chunkIndex, startOffset=$startOffset, chunkSize=$chunkSize, data.size=${data.size})"
    }
}
