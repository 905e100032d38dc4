/*
 * Can be invoked with a coroutine scope, but its invoke does nothing and returns.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import kotlinx.coroutines.CoroutineScope

internal class SplitUploadBlock {
    suspend operator fun invoke(scope: CoroutineScope) {
    }
}
