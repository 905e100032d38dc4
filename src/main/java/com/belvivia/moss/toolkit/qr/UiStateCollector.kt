/*
 * Turns the view model's camera provider state into actions on the activity. An error closes it; a
 * success stores the provider and rebinds the camera. Loading, or any other value, does nothing.
 */
package com.belvivia.moss.toolkit.qr

import androidx.camera.lifecycle.ProcessCameraProvider
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val activity: QRScanActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is UiState.Error<*> -> activity.finish()

            is UiState.Success<*> -> {
                // Null data clears activity.cameraProvider and skips binding.
                val result = value.data as ProcessCameraProvider?
                activity.cameraProvider = result
                if (result != null) {
                    // Cancel everything (preview and analysis) before re-binding
                    try {
                        // Everything is unbound first. Preview is bound before analysis because
                        // analysis uses the camera that bindPreview creates, and any bind failure
                        // is only logged.
                        result.unbindAll()
                        activity.bindPreview()
                        activity.bindImageAnalysis()
                    } catch (e: Exception) {
                        L.e(e)
                    }
                }
            }

            is UiState.Loading<*> -> {
                // Loading state - 可以在这里显示 loading UI
                // 目前暂时不做处理
            }
        }
    }
}
