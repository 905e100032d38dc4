/*
 * A single-callback contract that ShareFileUploadService accepts through
 * addShareFileUploadStateListener.
 */
package share

/**
 * Told when the files picked for sharing have all been uploaded.
 */
interface UploadStateListener {
    fun onCompleted()
}
