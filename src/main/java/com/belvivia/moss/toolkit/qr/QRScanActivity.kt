/*
 * Full-screen scanner that shows the back camera preview, feeds each frame to a BarcodeProcessor,
 * and offers a gallery pick through ImageSelectCallback. Camera setup follows the view model's
 * cameraProviderState: UiStateCollector stores the provider here and then calls bindPreview and
 * bindImageAnalysis, which need cameraSelector from initView and a non-null provider. The live
 * processor is released and nulled in onPause and rebuilt in onResume. onDestroy unbinds the
 * camera and releases both processors and the view model, and camera permission is requested on
 * every start.
 */
package com.belvivia.moss.toolkit.qr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AnimationUtils
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.app.android.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ActivityUtils
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.qr.barcodescanner.BarcodeProcessor
import com.belvivia.moss.toolkit.qr.vm.QRScanViewModel
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.base.BaseActivity
import w9.ActivityQrScanBinding

class QRScanActivity : BaseActivity<QRScanViewModel, ActivityQrScanBinding>() {

    companion object IntentFactory {
        
        // 默认模式
        const val DEFAULT_MODE = 0

        /**
         * The extra keys must match those read by QRScanActivity_Inject and by initView.
         */
        fun newIntent(
            context: Context,
            isForResult: Boolean,
            hideMyQrImg: Boolean,
        ): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(context, QRScanActivity::class.java)
            val intent = builder.intent
            intent.putExtra("isForResult", isForResult)
            intent.putExtra("hideMyQrImg", hideMyQrImg)
            return intent
        }
    }
    
    override fun inflateBinding(): ActivityQrScanBinding = ActivityQrScanBinding.inflate(layoutInflater)
    
    /**
     * Filled from the intent extras by the generated QRScanActivity_Inject.
     */
    @AttrValueAutowiredAnno
    var isForResult = false

    @AttrValueAutowiredAnno
    var hideMyQrImg = false

    /**
     * Set by UiStateCollector when the provider state succeeds; while it is null, both bind
     * methods return early.
     */
    var cameraProvider: ProcessCameraProvider? = null
    private lateinit var cameraSelector: CameraSelector
    private var preview: Preview? = null
    private var camera: LifecycleCamera? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var barcodeProcessor: BarcodeProcessor? = null
    /**
     * Replaced by ImageSelectCallback on each gallery pick; the activity only releases it.
     */
    var albumBarcodeProcessor: BarcodeProcessor? = null
    private var analyzerBound = false

    override fun initView() {
        // Reads the extra again, defaulting to false, which overrides whatever injection already
        // set.
        isForResult = intent.getBooleanExtra("isForResult", false)
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        
        lifecycleScope.launch {
            // Collecting at CREATED keeps provider emissions handled while the activity is
            // stopped, until it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.cameraProviderState.collect(UiStateCollector(this@QRScanActivity))
            }
        }
        
        // 添加扫描动画
        val scanAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.qr_scan)
        binding.qrScanMask.startAnimation(scanAnim)
        
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvSettings.setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // Opens this app's details page in the system settings.
                setData(Uri.parse("package:${packageName}"))
            })
        }
        
        binding.tvShowMyQrcode.setVisible(!hideMyQrImg)
        binding.tvShowMyQrcode.setOnClickListener {
            // Both router lookups are forced non-null, so a service that is not registered throws
            // on click.
            startActivity(RouterUtils.getProfileModuleService()!!.getMyWalletListActivityIntent(this))
        }

        binding.tvAlbum.setOnClickListener {
            // A new callback on each click; each pick replaces albumBarcodeProcessor.
            RouterUtils.getAndroidModuleService()!!.selectOnePicture(this, ImageSelectCallback(this))
        }
        
    }
    
    fun bindPreview() {
        // With no provider yet, nothing is bound; UiStateCollector calls this again once a
        // provider arrives.
        val cameraProvider = cameraProvider ?: return
        
        // 先取消绑定旧的 preview
        preview?.let {
            // Unbinding the previous Preview keeps a second preview use case from being bound
            // beside it.
            cameraProvider.unbind(it)
        }
        
        // 创建新的 preview
        preview = Preview.Builder().build()
        preview!!.setSurfaceProvider(binding.previewView.surfaceProvider)
        // bindImageAnalysis captures this camera for zoom, so this method must run first;
        // otherwise the zoom callback sees null and never zooms.
        camera = this.cameraProvider!!.bindToLifecycle(
            this, 
            cameraSelector, 
            preview!!
        ) as LifecycleCamera
    }
    
    fun bindImageAnalysis() {
        val cameraProvider = cameraProvider ?: return
        
        // 先取消绑定旧的 imageAnalysis
        imageAnalysis?.let {
            cameraProvider.unbind(it)
        }
        
        // 释放旧的 processor
        barcodeProcessor?.release()
        
        // processor 回调只持有相机的弱引用
        val cameraRef = WeakReference(camera)
        
        // 创建新的 processor
        barcodeProcessor = try {
            // Called with the zoom ratio the processor wants; it returns false once the camera is
            // gone, and true when the request was passed on.
            BarcodeProcessor(this) { zoomRatio: Float ->
                val boundCamera = cameraRef.get()
                boundCamera?.cameraControl?.setZoomRatio(zoomRatio)
                boundCamera != null
            }
        } catch (e: Exception) {
            L.e("Can not create image processor: ${e.localizedMessage}")
            // On failure barcodeProcessor stays null, so onResume tries again.
            return
        }
        
        // 配置 ImageAnalysis
        ImageAnalysis.Builder().build().also {
            imageAnalysis = it
            analyzerBound = true
            
            //实时分析...
            it.setAnalyzer(ContextCompat.getMainExecutor(this)) { imageProxy ->
                barcodeProcessor?.processImageProxy(imageProxy, binding.graphicOverlay)
            }
            
            // 绑定到 camera lifecycle
            this.cameraProvider?.bindToLifecycle(
                this, 
                cameraSelector, 
                it
            )
        }
    }

    override fun createViewModel() = lazyActivityViewModel<QRScanViewModel>()
    
    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        cameraProvider?.unbindAll()
        imageAnalysis?.clearAnalyzer()
        barcodeProcessor?.release()
        albumBarcodeProcessor?.release()
        viewModel.release()
    }
    
    override fun onPause() {
        super.onPause()
        // Released on every pause; onResume recreates barcodeProcessor once a provider exists.
        barcodeProcessor?.release()
        barcodeProcessor = null
        // Released but not nulled, so onDestroy may release the same instance a second time.
        albumBarcodeProcessor?.release()
    }

    override fun onResume() {
        super.onResume()
        // Null on first start and after each pause. Before a provider exists bindImageAnalysis
        // returns early, and UiStateCollector binds later.
        if (barcodeProcessor == null) {
            bindImageAnalysis()
        }
    }

    override fun onStart() {
        super.onStart()
        L.d("${System.currentTimeMillis()}")
        // Asked on every onStart; a refusal closes the screen unless it is already closing.
        ActivityUtils.requestActivityResult(this,
            android.Manifest.permission.CAMERA) { granted: Boolean ->
                // 如果用户拒绝权限，直接关闭页面
                if (!granted && !isDestroyed && !isFinishing) {
                    finish()
                }
            }
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        binding.ivBack.updateLayoutParams<MarginLayoutParams> {
            topMargin = insets.top
        }
        // Keeps the button group 24dp above the bottom inset; returning NONE reports that no
        // insets are left over.
        binding.llBtnImageGroup.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = DimenUtils.dp2px(24) + insets.bottom
        }
        return Insets.NONE
    }
}
