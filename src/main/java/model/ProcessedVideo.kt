package model

import java.io.File

/** A video after editing: its file and its length in milliseconds. */
data class ProcessedVideo(val file: File, val duration: Long)
