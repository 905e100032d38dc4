/*
 * Returns the app's external Pictures directory as a path ending in the separator, creating the
 * directory when it is missing.
 */
package app.media2

import android.content.Context
import android.os.Environment
import java.io.File

object PicturePaths {

    fun getPicturesPath(context: Context?): String {
        if (context != null) {
            val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (picturesDir != null) {
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs()
                }
                return picturesDir.absolutePath + File.separator
            }
        }
        // Reached for a null context or when getExternalFilesDir gives null, e.g. with no shared
        // storage mounted.
        return ""
    }
}
