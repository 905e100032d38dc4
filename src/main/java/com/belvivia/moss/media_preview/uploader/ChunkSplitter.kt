/*
 * Splits an input stream into consecutive ChunkInfo pieces with running indices and byte offsets.
 * The outer loop builds one chunk per pass, and the inner loop fills it with reads of at most 8192
 * bytes. The first pass that yields no bytes ends the split, so an empty stream gives an empty
 * list.
 */
package com.belvivia.moss.media_preview.uploader

import java.io.IOException
import java.io.InputStream

object ChunkSplitter {
    // Reads the whole stream into chunks of up to 5 MiB, closing the stream afterwards
    @Throws(IOException::class)
    fun splitIntoChunks(
        inputStream: InputStream,
    ): ArrayList<ChunkInfo> {
        val chunks = ArrayList<ChunkInfo>()
        var chunkIndex = 0
        var currentOffset = 0L

        try {
            var isEOF = false
            while (!isEOF) {
                val buffer = ByteArray(8192)
                var totalBytesReadForCurrentChunk = 0L
                val chunkDataList = mutableListOf<Byte>()

                // Stops at the chunk limit or at end of stream. The request size is capped so a
                // chunk never exceeds 5242880 bytes: after 5234688 bytes, only 8192 more are asked
                // for.
                while (totalBytesReadForCurrentChunk < 5242880L) {
                    val remainingBytesInChunk = 5242880L - totalBytesReadForCurrentChunk
                    val bytesToReadInThisCycle = minOf(
                        buffer.size.toLong(),
                        remainingBytesInChunk
                    ).toInt()

                    val bytesReadInLocalBuffer = inputStream.read(buffer, 0, bytesToReadInThisCycle)

                    if (bytesReadInLocalBuffer == -1) {
                        break
                    }

                    for(i in 0 until bytesReadInLocalBuffer){
                        chunkDataList.add(buffer[i])
                    }

                    totalBytesReadForCurrentChunk += bytesReadInLocalBuffer
                }

                val chunkBytes = chunkDataList.toByteArray()

                // An empty chunk means the stream was already exhausted, so it is never stored. A
                // 12 MiB stream gives chunks of 5, 5 and 2 MiB at offsets 0, 5242880 and 10485760.
                if (chunkBytes.isNotEmpty()) {
                    val chunk = ChunkInfo(
                        chunkIndex = chunkIndex,
                        startOffset = currentOffset,
                        chunkSize = chunkBytes.size.toLong(),
                        data = chunkBytes
                    )
                    chunks.add(chunk)
                    currentOffset += chunkBytes.size
                    chunkIndex++
                } else {
                    isEOF = true
                }
            }
        } finally {
            // Runs even when a read throws, so the stream is closed either way.
            inputStream.close()
        }
        return chunks
    }
}
