/*
 * Pairs the exported file with its measured duration in milliseconds and its size in bytes, the
 * two grouped in ExportResult.
 */
package com.belvivia.moss.toolkit.videotrimmer.model

import java.io.File

/** A trimmed video written to [file], with what the export measured. */
data class FileExportResult(val file: File, val exportResult: ExportResult) {
    data class ExportResult(val durationMs: Long, val fileSizeBytes: Long)
}
