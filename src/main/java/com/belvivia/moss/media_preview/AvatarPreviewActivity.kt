/*
 * Shows one avatar image full screen in a preview fragment, opened through the launcher's intent
 * with a URL and a self flag. setupView reads the extras, builds a single LocalMedia, sets up the
 * toolbar, adds a picture config with cropping enabled to the shared PictureAppMaster, and then
 * shows the fragment. Two lifecycle coroutines watch the view model. One keeps the menu title in
 * step with the daily-limit flag. The other shows a dialog that closes the screen when a Limit
 * error arrives.
 */
package com.belvivia.moss.media_preview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ResultListenerFactory
import com.belvivia.moss.media_preview.vm.PreviewViewModel
import com.luck.picture.lib.entity.LocalMedia
import crop.CropConfig
import crop.CropStyle
import databinding.AvatarPreviewBinding
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import picture.PictureAppMaster
import app.media2.CoilImageEngine
import app.media2.PreviewFragment
import viewmodel.viewModelFor

class AvatarPreviewActivity: BaseActivity<PreviewViewModel, AvatarPreviewBinding>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var imageUrl: String? = null

    /**
     * setupView overwrites this with the "isSelf" extra, which defaults to false there.
     */
    var isSelf = true

    object AvatarPreviewLauncher {
        /**
         * The "url" and "isSelf" keys must match the ones setupView reads. This intent never sets
         * "is_preview" or "is_moments", so both are false when it is used.
         */
        fun createIntent(context: Context,imageUrl: String?,isSelf: Boolean): Intent {
            return ActivityIntents.IntentBuilder().apply {
                setTargetClass(context, AvatarPreviewActivity::class.java)
            }.create().apply {
                putExtra("url",imageUrl)
                putExtra("isSelf",isSelf)
            }
        }
    }

    override fun createBinding(): AvatarPreviewBinding {
        return AvatarPreviewBinding.inflate(layoutInflater)
    }

    override fun setupView() {
        ResultListenerFactory.applyStatusBar(this, true)
        imageUrl = intent.getStringExtra("url")
        isSelf = intent.getBooleanExtra("isSelf", false)
        val isPreview = intent.getBooleanExtra("is_preview", false)
        val isMoments = intent.getBooleanExtra("is_moments", false)
        val media = LocalMedia()
        // A null or empty URL falls back to a bundled resource URI, and isMoments chooses which
        // resource.
        if (imageUrl.isNullOrEmpty()) {
            if (isMoments) {
                media.path = Uri.parse("android.resource://" + this.packageName + "/2131231599").toString()
            } else {
                media.path = Uri.parse("android.resource://" + this.packageName + "/2131231414").toString()
            }
        } else {
            media.path = imageUrl
        }
        media.isChecked = true
        binding.toolbar.setBackIcon(R.drawable.ic_back_white) {
            finish()
        }
        // The menu lambda captures this variable and the isDailyLimit collector rewrites it. A
        // click therefore uses the latest value, which stays empty until the first emission.
        var title = ""
        binding.toolbar.setTitleColor(R.color.white_1)
        // Preview mode shows an empty title and no menu.
        if (isPreview) {
            binding.toolbar.setupBackTitle("", {
                finish()
            }, false)
        } else {
            binding.toolbar.setupBackTitleRes(R.string.image_preview_title, false){
                finish()
            }
            binding.toolbar.setRightIcon(R.drawable.ic_menu_more_white){
                clickMenuMore(this, media, title)
            }
        }
        val config = PictureAppMaster.getInstance().createConfig()
        config.imageEngine = CoilImageEngine()
        val cropConfig = CropConfig()
        val cropStyle = CropStyle()
        cropStyle.isEnabled = true
        cropConfig.style = cropStyle
        config.cropConfig = cropConfig
        config.isPreview = true
        // The config is added before showPreviewFragment runs, so it is registered before the
        // fragment is created.
        PictureAppMaster.getInstance().addConfig(config)
        showPreviewFragment(media)
        lifecycleScope.launch {
            viewModel.isDailyLimit.collect {
                if (it) {
                    title = getString(R.string.preview_daily_limit)
                } else {
                    title = getString(R.string.preview_edit)
                }
            }
        }
        lifecycleScope.launch {
            // The key is the Limit itself, or null for any other state. With Limit(3), Limit(3),
            // one dialog appears. With Limit(3), Other, Limit(3), two dialogs appear. A run of
            // non-Limit states passes only its first item.
            viewModel.uiErrorStates.distinctUntilChangedBy {
                if (it is Limit) {
                    it
                } else {
                    null
                }
            }.collect {
                if (it is Limit) {
                    val confirm = ConfirmDialog(this@AvatarPreviewActivity)
                    confirm.mTitle = getString(R.string.preview_title_error,it.value.toString())
                    // Because the dialog cannot be cancelled, its button is the only way out, and
                    // that button finishes the activity.
                    confirm.cancelable = false
                    confirm.mButtonText = getString(R.string.confirm_got_it)
                    confirm.setOnButtonConfirmClickListener(object : ConfirmDialog.OnButtonConfirm {
                        override fun onConfirm() {
                            finish()
                        }

                    }).show()
                }
            }
        }
    }

    override fun createViewModel(): PreviewViewModel {
        // The view model is scoped to this activity's own viewModelStore.
        return viewModelFor(PreviewViewModel::class){
            viewModelStore
        }.value
    }

    fun showPreviewFragment(media: LocalMedia,) {
        val previewFragment = PreviewFragment()
        val list = ArrayList<LocalMedia>()
        list.add(media)
        previewFragment.setPreviewConfig(AvatarSelectCallback(media,this))
        // The list holds a single item, shown at position 0.
        previewFragment.setMediaList(list, list.size, 0)
        previewFragment.setIsAnimated(false)
        previewFragment.setIsFullScreen(true)
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace swaps out any fragment already in the container instead of stacking a new one.
        fragmentTransaction.replace(binding.previewContainer.id, previewFragment).commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.top
        return Insets.NONE
    }
}
