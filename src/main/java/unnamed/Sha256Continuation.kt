/*
 * Hashes the bytes behind a content URI with SHA-256 on the IO dispatcher, reading 8 KiB at a
 * time, and returns lowercase hex. If openInputStream returns null, no bytes are read.
 */
package unnamed

import android.net.Uri
import com.belvivia.moss.media_preview.uploader.FileUploadService
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calculate the SHA256 hash of a content URI by streaming it.
 */
private suspend fun calculateSha256(service: FileUploadService, uri: Uri) = withContext(Dispatchers.IO) {
    val digest = MessageDigest.getInstance("SHA-256")
    service.contentResolver.openInputStream(uri)?.use { input ->
        val buffer = ByteArray(8_192)
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            digest.update(buffer, 0, read)
        }
    }
    // Each byte becomes two digits, so the 32-byte digest yields 64 characters.
    digest.digest().joinToString(separator = "") { b -> "%02x".format(b) }
}
