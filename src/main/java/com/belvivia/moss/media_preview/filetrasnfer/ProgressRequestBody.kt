/*
 * Decorates an OkHttp RequestBody so that writing it reports progress; the content type and length
 * come from the wrapped body.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import com.belvivia.moss.home.adapter.AdapterSetupLambda

import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(
    private val body: RequestBody,
    private val progressListener: AdapterSetupLambda,
) : RequestBody() {
    override fun contentType()= body.contentType()

    override fun contentLength() = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val progressSink = ProgressSink(sink)
        val bufferedSink = progressSink.buffer()
        body.writeTo(bufferedSink)
        // The buffer over ProgressSink keeps bytes until it is flushed, and without this flush the
        // tail would reach neither the real sink nor the listener.
        bufferedSink.flush()
    }

    private inner class ProgressSink(delegate: BufferedSink) : ForwardingSink(delegate) {
        /**
         * The counter belongs to one writeTo call, so a repeated write starts again from zero.
         */
        private var bytesWritten = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // report the running total together with the full length
            bytesWritten += byteCount
            // For a 10000-byte body written in chunks of 8192 and 1808, the listener gets (8192,
            // 10000) and then (10000, 10000); the total is -1 if the length is unknown.
            progressListener(bytesWritten, contentLength())
        }
    }
}
