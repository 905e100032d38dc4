/*
 * Shared mutable slots for a MediaRecorder and a record file path, both null until set.
 */
package com.belvivia.moss.home.util

import android.media.MediaRecorder

object VoiceRecordHolder {
    var mediaRecorder: MediaRecorder? = null
    var recordFilePath: String? = null
}
