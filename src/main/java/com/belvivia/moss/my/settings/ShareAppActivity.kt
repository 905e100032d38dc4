/*
 * Shows the share page with a scannable code that points at the app's web share address. The views
 * are set up in initViews. The toolbar is styled white with a back action that finishes the
 * activity, and a coroutine is started for the poster. The code is drawn after layout so its size
 * matches the view.
 */
package com.belvivia.moss.my.settings

import app.viewmodel.WebViewModel
import app.viewmodel.extrasViewModelDelegate
import androidx.lifecycle.lifecycleScope
import androidx.core.view.doOnLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.my.databinding.ActivityShareAppBinding
import kotlinx.coroutines.launch
import activitytracker.AppConfig
import qrcode.QrCodeBitmapFactory
import app.base.BaseActivity
import androidx.viewbinding.ViewBinding

class ShareAppActivity: BaseActivity<WebViewModel, ActivityShareAppBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun initViews() {
        binding.shareAppToolbar.apply {
            setTitleColor(R.color.white_1)
            setBackIcon(R.drawable.ic_back_white) { }
            setupBackTitle(
                getStr(R.string.settings_app_share_scan_to_download_page_title),
                { finish() },
                false
            )
        }
        // The 225 dp code of the poster and the save button's handler.
        lifecycleScope.launch(block = ShareAppLoadDataCoroutine(this))
        // Runs once the code's view is laid out, so its measured width is known.
        binding.shareAppShowQr.doOnLayout {
            val url = AppConfig.getWebBaseUrl() + "/share"
            // Width is used for both sides, giving a square code.
            val width = binding.shareAppShowQr.measuredWidth
            val height = binding.shareAppShowQr.measuredWidth
            // A view measured 600 px wide asks for a 600 by 600 bitmap. If none is returned the
            // view is left unchanged; otherwise its tint is cleared so the code keeps its own
            // colors.
            QrCodeBitmapFactory.createQrBitmap(width, height, url)?.let { qrImg ->
                binding.shareAppShowQr.setImageTintList(null)
                binding.shareAppShowQr.setImageBitmap(qrImg)
            }
        }

    }

    override fun createViewModel(): WebViewModel {
        // Returns the delegate's value, so the WebViewModel instance is obtained at this call.
        return extrasViewModelDelegate(WebViewModel::class, ViewModelStoreProvider(ShareAppActivityProvider(this))).value
    }

    override fun createViewBinding(): ActivityShareAppBinding {
        return ActivityShareAppBinding.inflate(layoutInflater)
    }

}
