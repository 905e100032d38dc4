/*
 * Bottom sheet that forwards shared content to chosen conversation rooms. Its autowired fields
 * carry the share inputs: URIs, article info, share info, text, action and rooms. initData starts
 * two loading coroutines, passes those inputs to the view model's sendArticleShare and wires the
 * buttons. The confirm button sends them again through sendOfficialAccountShare along with the
 * typed message. onViewCreated opens the sheet fully expanded, and onDestroy dismisses the dialog,
 * unregisters the network listener and removes the upload state listener.
 */
package com.belvivia.moss.home.conversation

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.binding.ForwardMessageBinding
import app.ui.base.BaseViewModelBottomSheet
import share.ShareFileUploadService
import com.app.android.R
import com.belvivia.moss.home.adapter.RecyclerViewLazyHolder
import com.belvivia.moss.home.conversation.vm.ForwardMessageVM
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.belvivia.moss.sdk.util.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.impl.service.service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 转发分享内容到所选会话的底部弹窗
 */
class ForwardMessageFragment : BaseViewModelBottomSheet<ForwardMessageVM, ForwardMessageBinding>() {

    @AttrValueAutowiredAnno
    var shareUris: ArrayList<Uri>? = null

    @AttrValueAutowiredAnno
    var shareOfficeArticle: RaldeNixArticleShareInfo? = null

    @AttrValueAutowiredAnno
    var shareRaldeNix: RaldeNixShareInfo? = null

    @AttrValueAutowiredAnno
    var shareText: String? = null

    @AttrValueAutowiredAnno
    var action: String? = null

    @AttrValueAutowiredAnno
    var rooms: ArrayList<SelectConversationRoom>? = null


    //文件分享服务
    val shareFileUploadService: ShareFileUploadService? = service(ShareFileUploadService::class)

    /**
     * Only reconnection is handled. Each onConnected launches ReconnectCoroutine on the IO
     * dispatcher within lifecycleScope, and disconnects are ignored.
     */
    private val networkStatusListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
        }

        override fun onConnected() {
            lifecycleScope.launch(Dispatchers.IO) {
                ReconnectCoroutine(this@ForwardMessageFragment)
            }
        }
    }

    override fun createViewModel(): ForwardMessageVM = ForwardMessageVM()

    override fun createBinding(): ForwardMessageBinding {
        return ForwardMessageBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val lazyHolder = RecyclerViewLazyHolder(binding.shareSendRecycler)
        // Both loaders run in lifecycleScope, so they stop when the fragment's lifecycle ends.
        lifecycleScope.launch {
            ForwardLoadDataJob(this@ForwardMessageFragment,lazyHolder)
        }

        lifecycleScope.launch {
            ForwardLoadDataCoroutine(this@ForwardMessageFragment).run()
        }

        viewModel.sendArticleShare(shareText,shareUris,rooms,action,shareOfficeArticle,shareRaldeNix)

        binding.shareSendConfirm.setOnClickListener {
            sendForward()
        }
        binding.shareSendCancel.setOnClickListener {
            dismiss()
        }
        // Returning true marks every keyboard action as handled, so the IME action never submits
        // anything; sending happens only through the confirm button.
        binding.shareSendInput.setOnEditorActionListener { _, _, _ ->
            true
        }
    }

    fun sendForward() {
        // An empty input gives an empty string, which is still passed on as the message.
        val content = binding.shareSendInput.text.toString()
        viewModel.sendOfficialAccountShare(shareText, shareUris, rooms, action, content, shareOfficeArticle, shareRaldeNix)
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning CONSUMED stops the window insets from reaching the content view's children.
        dialog?.window?.let { window ->
            ViewCompat.setOnApplyWindowInsetsListener(
                window.findViewById<View>(android.R.id.content)!!
            ) { _, _ -> WindowInsetsCompat.CONSUMED }
        }
        // Without this step the sheet would open at its collapsed peek height.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // 将 BottomSheet 的状态设置为 STATE_EXPANDED
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.shareSendTitle.text = getString(R.string.se_confirm_sheet_title) + ":"
    }

    /**
     * Animates llBottomShare from its current height to targetHeight over 200 ms, for example from
     * 300 to 600 px, with HeightUpdateListener applying each intermediate value.
     */
    fun animateHeight(targetHeight: Int) {
        val valueAnimator =
            ValueAnimator.ofInt(binding.llBottomShare.height, targetHeight)
        valueAnimator.addUpdateListener(
            HeightUpdateListener(
                binding.llBottomShare
            )
        )
        valueAnimator.setDuration(200).start()
    }

    override fun onDestroy() {
        dismissDialog()
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusListener)
        // The service lookup may return null, so the listener is removed only when the service
        // exists.
        shareFileUploadService?.let {
            it.removeShareFileUploadStateListener()
        }
        super.onDestroy()
    }

    private var bottomSheetState: Int = 0
}
