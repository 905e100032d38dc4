/*
 * Keeps the camera provider across configuration changes. A caller stores the pending future in
 * cameraProviderFuture and passes its value to onCameraProvider. Collectors of cameraProviderState
 * see Loading first, then Success with the provider, which may be null. release cancels a future
 * that has not finished and forgets it.
 */
package com.belvivia.moss.toolkit.qr.vm

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModel
import com.belvivia.moss.sdk.model.UiState
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the camera provider of the scan screen: [cameraProviderState] turns Success once the
 * provider future, started when the camera permission is granted, has delivered it.
 */
class QRScanViewModel : ViewModel() {
    var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    private val _cameraProviderState = MutableStateFlow<UiState<ProcessCameraProvider?>>(UiState.Loading())
    val cameraProviderState: StateFlow<UiState<ProcessCameraProvider?>> = _cameraProviderState

    fun onCameraProvider(provider: ProcessCameraProvider?) {
        _cameraProviderState.value = UiState.Success(provider)
    }

    fun release() {
        cameraProviderFuture?.cancel(true)
        cameraProviderFuture = null
    }
}
