/*
 * Gives subclasses a default failure path that only logs the exception; BarcodeProcessor calls it
 * after clearing its overlay.
 */
package com.belvivia.moss.toolkit.qr.barcodescanner

import com.belvivia.moss.sdk.util.L

/** What every image processor of the scanner does with a failed detection: log it. */
abstract class VisionProcessorBase {
    open fun onFailure(e: Exception) {
        L.e(e)
    }
}
