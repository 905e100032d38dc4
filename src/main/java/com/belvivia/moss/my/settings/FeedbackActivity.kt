/*
 * The screen assembles a feedback message. Its confirm button starts disabled, and a text watcher
 * is attached to the content input. An image slot opens a one-image gallery picker whose callback
 * receives the slot size, and a remove button uses AccountActionClickListener. Data loading runs
 * in a coroutine tied to the activity's lifecycle, while the view model starts the log upload at
 * once. setLoading and hideKeyboard are public so that code outside the class can drive the
 * screen.
 */
package com.belvivia.moss.my.settings

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.media2.CoilImageEngine
import app.viewmodel.extrasViewModelDelegate
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.my.databinding.ActivityFeedbackBinding
import com.belvivia.moss.my.settings.vm.FeedbackVM
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch

/**
 * Feedback: a text, optionally an image, and the app's log file are sent to the backend
 * (api/v1/feedback).
 */
@RouterAnno(path = "/feedback")
class FeedbackActivity : BaseActivity<FeedbackVM, ActivityFeedbackBinding>() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * The view model comes from extrasViewModelDelegate with a store provider that wraps this
     * activity; .value resolves it right away, inside createViewModel.
     */
    override fun createViewModel(): FeedbackVM =
        extrasViewModelDelegate(FeedbackVM::class, FeedbackViewModelStoreProvider(FeedbackActivityProvider(this))).value

    override fun createViewBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun initViews() {
        // Both toolbar actions are FeedbackInvoker on this activity, told apart by codes 0 and 1.
        binding.titleBar.setupToolbar(R.string.settings_feedback, FeedbackInvoker(this, 0), FeedbackInvoker(this, 1))
        // Sending starts disabled, and nothing in this method enables it again.
        binding.titleBar.setConfirmEnable(false)
        binding.contentInput.addTextChangedListener(FeedbackTextWatcher(this))
        // 72 dp is converted to pixels once here and passed to the pick callback.
        val imageSize = DimenUtils.dp(72)
        binding.feedbackImage.setImageResource(R.drawable.bg_conversation_profile_add)
        binding.feedbackImage.foreground = getDrawable(R.drawable.ic_conversation_profile_add)
        binding.feedbackImage.setOnClickListener {
            // setMaxSelectNum(1) limits the gallery to one image, matching the single image slot.
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(CoilImageEngine())
                .setMaxSelectNum(1)
                .forResult(FeedbackImagePickCallback(this, imageSize))
        }
        binding.imageRemove.setOnClickListener(AccountActionClickListener(this, 1))
        // The load coroutine belongs to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            FeedbackLoadDataCoroutine(this@FeedbackActivity).invoke()
        }
        // The log file is uploaded while the user writes, and sent along with the feedback.
        viewModel.uploadLogFile()
    }

    fun setLoading(loading: Boolean) {
        if (loading) showLoading(false) else dismissLoading()
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The input's window token is used, so this has effect only while the input is attached to
        // a window; flag 0 asks for no special hide behaviour.
        imm.hideSoftInputFromWindow(binding.contentInput.windowToken, 0)
    }
}
